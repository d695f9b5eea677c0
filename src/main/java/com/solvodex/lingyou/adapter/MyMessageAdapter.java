package com.solvodex.lingyou.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ab.image.AbImageLoader;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.bean.MessageListBean;

import java.util.List;

/**
 * Binds MessageListBean rows, showing name, last content, time, an unread-count badge and a head
 * image.
 */
public class MyMessageAdapter extends BaseAdapter {
	private Context context;
	private List<MessageListBean> list;
	private AbImageLoader loader;
	
	public MyMessageAdapter(Context context,
			List<MessageListBean> list) {
		this.context = context;
		this.list = list;
		
		// Head images are decoded at no more than 150x150.
		loader = AbImageLoader.newInstance(context);
		loader.setMaxHeight(150);
		loader.setMaxWidth(150);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	} 

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.mymessage_listview_item, null);
			holder.name = (TextView) convertView.findViewById(R.id.mymessage_listview_item_title);
			holder.time = (TextView) convertView.findViewById(R.id.mymessage_listview_item_time);
			holder.content = (TextView) convertView.findViewById(R.id.mymessage_listview_item_content);
			holder.msgtishi = (TextView) convertView.findViewById(R.id.mymessage_listview_item_msgtishi);
			holder.img = (ImageView) convertView.findViewById(R.id.mymessage_listview_item_img);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		MessageListBean bean = list.get(position);
		String msgcount = bean.getMsgcount();
		// The badge shows for any count other than the exact string "0", with the raw string as
		// its text.
		if(!"0".equals(msgcount)){
			holder.msgtishi.setVisibility(View.VISIBLE);
			holder.msgtishi.setText(msgcount);
		}else{
			// GONE rather than INVISIBLE lets the row close the gap left by the badge.
			holder.msgtishi.setVisibility(View.GONE);
		}
		
		holder.name.setText(bean.getName());
		holder.content.setText(bean.getLastcontent());
		holder.time.setText(bean.getTime());
		String headurl = bean.getHeadimg();
		// A head image is only loaded when the URL is neither null nor empty.
		if(!"".equals(headurl) && headurl != null){
			loader.display(holder.img, headurl);
		}

		return convertView;
	}

	class ViewHolder {
		public TextView name;
		public TextView time;
		public TextView content;
		public TextView msgtishi;
		public ImageView img;
	}
}

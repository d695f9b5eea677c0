/*
 * Binds each trip record, a string map, to a row with a title, start date, a participant number
 * and a state icon. No images are fetched; the icon comes from local drawables. The constructor
 * reads the default display height in pixels once. getView uses that height to shrink the text
 * sizes on displays 800 pixels tall or less.
 */
package com.solvodex.lingyou.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvodex.lingyou.R;

import java.util.List;
import java.util.Map;

public class MyStrokeAdapter extends BaseAdapter {
	private Context context;
	private List<Map<String, String>> list;
	private int  height;
	
	public MyStrokeAdapter(Context context, List<Map<String, String>> list) {
		this.context = context;
		this.list = list;
		
		// Read once in the constructor, so the same size rule applies to every row of this
		// adapter.
		WindowManager wm= (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		height = wm.getDefaultDisplay().getHeight();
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
			convertView = LayoutInflater.from(context).inflate(R.layout.mystroke_listview_item, null);
			holder.title = (TextView) convertView.findViewById(R.id.mystroke_listview_item_title);
			holder.time = (TextView) convertView.findViewById(R.id.mystroke_listview_item_time);
			holder.num = (TextView) convertView.findViewById(R.id.mystroke_listview_item_num);
			holder.img = (ImageView) convertView.findViewById(R.id.mystroke_listview_item_img);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		Map<String, String> map = list.get(position);
		String time = map.get("startTime");
		// Only a non-empty start time is cut to its first 10 characters; an empty one is shown as
		// is after the label.
		if(!"".equals(time)){
			time = time.substring(0, 10);
		}
		// On taller displays no size is set here, so the sizes from the row layout apply. Because
		// height is fixed per adapter, recycled views never mix the two sets.
		if(height<=800){
			holder.title.setTextSize(16);
			holder.time.setTextSize(12);
			holder.num.setTextSize(12);
		}
		holder.title.setText(map.get("actiTitle"));
		holder.time.setText("出团时间："+time);
		String state = map.get("state");
		// The values "1", "2" and "3" each pick an icon; any other value leaves the image
		// untouched.
		if("1".equals(state)){
			holder.img.setImageResource(R.drawable.icon_zt3);
		}else if("2".equals(state)){
			holder.img.setImageResource(R.drawable.icon_zt1);
		}else if("3".equals(state)){
			holder.img.setImageResource(R.drawable.icon_zt2);
		}
		// actiNum is written after its label as given, with no parsing.
		String num = map.get("actiNum");
		holder.num.setText("行程人数："+num);
		
		return convertView;
	}

	class ViewHolder {
		public TextView title;
		public TextView time;
		public TextView num;
		public ImageView img;
	}
}

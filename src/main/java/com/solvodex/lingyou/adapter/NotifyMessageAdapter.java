package com.solvodex.lingyou.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvodex.lingyou.R;
import com.solvodex.lingyou.bean.NotifyMessage;

import java.util.List;

/**
 * 通知消息列表: each row shows the notice's title, content and date.
 */
public class NotifyMessageAdapter extends BaseAdapter {
	private List<NotifyMessage> list;
	private Context context;

	public NotifyMessageAdapter(Context context, List<NotifyMessage> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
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
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_notify_message, null);
			holder = new ViewHolder();
			holder.title = (TextView) convertView.findViewById(R.id.tv_notify_message_title);
			holder.content = (TextView) convertView.findViewById(R.id.tv_notify_message_content);
			holder.time = (TextView) convertView.findViewById(R.id.tv_notify_message_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		NotifyMessage item = list.get(position);
		holder.title.setText(item.getTitle());
		holder.content.setText(item.getContent());
		holder.time.setText(item.getCreatedate());
		return convertView;
	}

	class ViewHolder {
		TextView title;
		TextView content;
		TextView time;
	}
}

package com.solvodex.lingyou.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvodex.lingyou.R;

import java.util.List;

/**
 * 线路标签列表: one tag text a cell; getItem hands the tag to the caller's click handler.
 */
public class LineTagsListAdapter extends BaseAdapter {
	private List<String> list;
	private Context context;

	public LineTagsListAdapter(Context context, List<String> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public String getItem(int position) {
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
			convertView = LayoutInflater.from(context).inflate(R.layout.item_line_tags, null);
			holder = new ViewHolder();
			holder.itemText = (TextView) convertView.findViewById(R.id.tv_line_tag);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.itemText.setText(list.get(position));
		return convertView;
	}

	class ViewHolder {
		TextView itemText;
	}
}

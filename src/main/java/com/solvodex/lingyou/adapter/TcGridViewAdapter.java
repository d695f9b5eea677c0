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
 * 个人标签(特长)网格: one tag a cell.
 */
public class TcGridViewAdapter extends BaseAdapter {
	private List<String> list;
	private Context context;

	public TcGridViewAdapter(Context context, List<String> list) {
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
			convertView = LayoutInflater.from(context).inflate(R.layout.item_tc_grid, null);
			holder = new ViewHolder();
			holder.itemText = (TextView) convertView.findViewById(R.id.tv_tc_grid_item);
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

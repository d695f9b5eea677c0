/*
 * Shows a list of string maps as rows of choosearea_listview_item. Each row's text comes from the
 * map's "areaName" key, and the icon view is always hidden. Rows are recycled through a ViewHolder
 * stored in the view tag. Each map can carry other keys for the caller's own use, because getItem
 * returns the whole map.
 */
package com.solvodex.lingyou.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvodex.lingyou.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 地区(省/市)列表：每行显示 map 里的 "areaName"。
 */
public class AreaListAdapter extends BaseAdapter {
	private List<Map<String, String>> list;
	private Context context;

	public AreaListAdapter(Context context) {
		// Starts with an empty ArrayList, so getCount is zero until setList supplies data.
		this(context, new ArrayList<Map<String, String>>());
	}

	public AreaListAdapter(Context context, List<Map<String, String>> list) {
		this.context = context;
		this.list = list;
	}

	/**
	 * 换一组数据；由调用方 notifyDataSetChanged 刷新。
	 */
	public void setList(List<Map<String, String>> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		// A list set to null by setList also counts as zero rows.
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
			convertView = LayoutInflater.from(context).inflate(R.layout.choosearea_listview_item, null);
			holder = new ViewHolder();
			holder.itemText = (TextView) convertView.findViewById(R.id.choosearea_listview_item_text);
			holder.icon = (ImageView) convertView.findViewById(R.id.choosearea_listview_item_icon);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// A map without "areaName" gives null, which TextView shows as empty text.
		holder.itemText.setText(list.get(position).get("areaName"));
		// The icon is hidden on every bind, so a recycled row never shows it.
		holder.icon.setVisibility(View.GONE);
		return convertView;
	}

	class ViewHolder {
		TextView itemText;
		ImageView icon;
	}
}

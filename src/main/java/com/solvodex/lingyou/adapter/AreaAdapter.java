/*
 * Adapts a list of AreaInfo to rows of choosearea_listview_item, writing each area's name into the
 * row text and hiding the row icon. A ViewHolder kept as the row's tag holds the two views, so
 * recycled rows skip findViewById. setList swaps the data and refreshes the list straight away.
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
import com.solvodex.lingyou.bean.AreaInfo;

import java.util.List;

/**
 * 服务城市的地区列表：一行一个地区，显示地区名。
 */
public class AreaAdapter extends BaseAdapter {
	private List<AreaInfo> list;
	private Context context;

	public AreaAdapter(Context context, List<AreaInfo> list) {
		this.context = context;
		this.list = list;
	}

	/**
	 * Replaces the list reference and calls notifyDataSetChanged itself, so callers need no
	 * separate refresh.
	 */
	public void setList(List<AreaInfo> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, so the adapter can exist before data arrives; getItem
		// and getView still need a non-null list.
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
		holder.itemText.setText(list.get(position).getAreaName());
		// The icon is hidden on every bind, so a recycled row never shows it.
		holder.icon.setVisibility(View.GONE);
		return convertView;
	}

	class ViewHolder {
		TextView itemText;
		ImageView icon;
	}
}

/*
 * Binds Baidu map search results (PoiInfo) to rows of item_baidu_map_pop, showing each result's
 * name and address fields. Views are found once per row and reused through a ViewHolder tag. The
 * list is held as given and has no setter. New results therefore need a new adapter, or a change
 * to the same list followed by notifyDataSetChanged.
 */
package com.solvodex.lingyou.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.solvodex.lingyou.R;

import java.util.List;

/**
 * 地点搜索弹框：每行显示地点名和地址。
 */
public class BaiduMapPopAdapter extends BaseAdapter {
	private List<PoiInfo> list;
	private Context context;

	public BaiduMapPopAdapter(Context context, List<PoiInfo> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows.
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
			// Inflated without a parent, so the row's layout params come from the list, not from
			// the root of item_baidu_map_pop.
			convertView = LayoutInflater.from(context).inflate(R.layout.item_baidu_map_pop, null);
			holder = new ViewHolder();
			holder.name = (TextView) convertView.findViewById(R.id.tv_baidu_map_pop_name);
			holder.address = (TextView) convertView.findViewById(R.id.tv_baidu_map_pop_address);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// getItem returns this same PoiInfo, so a click handler can read its name, address and
		// other fields directly.
		PoiInfo info = list.get(position);
		holder.name.setText(info.name);
		holder.address.setText(info.address);
		return convertView;
	}

	class ViewHolder {
		TextView name;
		TextView address;
	}
}

/*
 * Shows the chosen service cities in a grid and removes one when it is tapped. The adapter changes
 * the caller's list itself and writes the new count into the given TextView as "n/5", so the
 * caller's list and counter stay in step with the grid. The caller owns both objects and sees each
 * removal at once.
 */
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
 * 已选服务城市网格：每格一个城市；点它就去掉这个城市，并更新 tvCityNum 里的 "n/5"。
 */
public class MySelectCityAdapter extends BaseAdapter {
	private List<String> list;
	private Context context;
	/**
	 * Counter view owned by the screen; only this adapter's removals update it here.
	 */
	private TextView tvCityNum;

	public MySelectCityAdapter(Context context, List<String> list, TextView tvCityNum) {
		this.context = context;
		this.list = list;
		this.tvCityNum = tvCityNum;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_my_select_city, null);
			holder = new ViewHolder();
			holder.cityName = (TextView) convertView.findViewById(R.id.tv_select_city_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.cityName.setText(list.get(position));
		// A fresh listener is set on every bind, so a recycled TextView always removes the
		// position it currently shows.
		holder.cityName.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Later cities shift down by one, and notifyDataSetChanged rebinds every cell with
				// its new position. For example, with 3 of 5 chosen, tapping the first leaves 2
				// and the counter reads 2/5.
				list.remove(position);
				tvCityNum.setText(list.size() + "/5");
				notifyDataSetChanged();
			}
		});
		return convertView;
	}

	class ViewHolder {
		TextView cityName;
	}
}

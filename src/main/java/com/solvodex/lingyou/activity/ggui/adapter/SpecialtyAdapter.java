/*
 * Turns one pipe-separated specialty string into grid cells, one TextView per entry, reusing cells
 * through a tagged ViewHolder.
 */
package com.solvodex.lingyou.activity.ggui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvodex.lingyou.R;

public class SpecialtyAdapter extends BaseAdapter {
	private String[] specialties;
	private Context context;
	/**
	 * Shared field that is reassigned on each getView call, so it is only meaningful during that
	 * call.
	 */
	private ViewHolder holder;

	public SpecialtyAdapter(Context context, String specialty) {
		this.context = context;
		// The pipe is escaped because split takes a regex. For example, "a|b|c" gives 3 cells and
		// "a||b" gives 3 with an empty middle one. "a|" gives 1 because trailing empty strings are
		// dropped, and "" gives one empty cell.
		specialties = specialty.split("\\|");
	}

	@Override
	public int getCount() {
		return specialties.length;
	}

	@Override
	public Object getItem(int position) {
		return specialties[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflated against the parent with attachToRoot false, so the grid's layout parameters
			// apply without adding the view twice.
			convertView = LayoutInflater.from(context).inflate(R.layout.gridview_item_specialty, parent, false);
			holder = new ViewHolder();
			holder.tvSpecialty = (TextView) convertView.findViewById(R.id.tv_specialty);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tvSpecialty.setText(specialties[position]);
		return convertView;
	}

	private static class ViewHolder {
		public TextView tvSpecialty;
	}
}

package com.solvodex.lingyou.activity.ggui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvodex.lingyou.R;
import com.solvodex.lingyou.activity.ggui.bean.OutTimeInfo;

import java.util.List;

/**
 * The departures of a line: start time and price (held in cents, shown in yuan) of each.
 */
public class LineOutTimeAdapter extends BaseAdapter {
	private Context context;
	private List<OutTimeInfo> list;

	public LineOutTimeAdapter(Context context, List<OutTimeInfo> list) {
		this.context = context;
		this.list = list;
	}

	public void setList(List<OutTimeInfo> list) {
		this.list = list;
		notifyDataSetChanged();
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
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_line_out_time, parent, false);
		}
		OutTimeInfo info = list.get(position);
		((TextView) convertView.findViewById(R.id.out_time)).setText(info.getStartTime());
		((TextView) convertView.findViewById(R.id.out_price)).setText("¥" + (int) (info.getPricesRef() / 100));
		return convertView;
	}
}

/*
 * Lists a line's departure dates, with each row showing the start time and price.
 */
package com.solvodex.lingyou.activity.ggui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.solvodex.lingyou.R;
import com.solvodex.lingyou.base.adapter.ItemBindAdapter;
import com.solvodex.lingyou.activity.ggui.bean.OutTimeInfo;

import java.util.List;

/**
 * 线路的出团日期：出发时间和价格（存的是分，显示元）
 */
public class LineOutTimeAdapter extends ItemBindAdapter<OutTimeInfo> {
	public LineOutTimeAdapter(Context context, List<OutTimeInfo> list) {
		super(context, list, R.layout.item_line_out_time);
	}

	/**
	 * The price is in fen; dividing by 100 and casting to int drops the remainder, so a pricesRef
	 * of 12999 shows as ¥129.
	 */
	@Override
	protected void bindView(View convertView, OutTimeInfo info) {
		((TextView) convertView.findViewById(R.id.out_time)).setText(info.getStartTime());
		((TextView) convertView.findViewById(R.id.out_price)).setText("¥" + (int) (info.getPricesRef() / 100));
	}
}

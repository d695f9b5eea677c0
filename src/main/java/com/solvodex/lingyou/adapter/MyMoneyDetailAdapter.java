/*
 * Shows income detail rows from string maps, each with a remark, a createTime and an amount. The
 * amount is converted from cents to yuan with two decimals. Rows are recycled through a ViewHolder
 * kept in the view tag, and the list is held by reference with no setter.
 */
package com.solvodex.lingyou.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvodex.lingyou.R;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Map;

/**
 * 收益明细列表：每行显示说明、时间和金额。
 */
public class MyMoneyDetailAdapter extends BaseAdapter {
	private List<Map<String, String>> list;
	private Context context;

	public MyMoneyDetailAdapter(Context context, List<Map<String, String>> list) {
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
			// The three TextViews are looked up only when a row is first inflated; reused rows
			// take them from the tag.
			convertView = LayoutInflater.from(context).inflate(R.layout.item_my_money_detail, null);
			holder = new ViewHolder();
			holder.tv_money_detail_desc = (TextView) convertView.findViewById(R.id.tv_money_detail_desc);
			holder.tv_money_detail_time = (TextView) convertView.findViewById(R.id.tv_money_detail_time);
			holder.tv_money_detail_amount = (TextView) convertView.findViewById(R.id.tv_money_detail_amount);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Each map holds strings, and amount must parse as a number: "1234" divided by 100 and
		// formatted with "0.00" shows 12.34, and "5" shows 0.05. A missing or non-numeric amount
		// makes parseDouble throw inside getView.
		Map<String, String> map = list.get(position);
		holder.tv_money_detail_desc.setText(map.get("remark"));
		// createTime is shown exactly as the map holds it, with no reformatting.
		holder.tv_money_detail_time.setText(map.get("createTime"));
		// 金额以分给出，同 MyMoneyActivity 换成元显示
		holder.tv_money_detail_amount.setText(new DecimalFormat("0.00").format(Double.parseDouble(map.get("amount")) / 100));
		return convertView;
	}

	class ViewHolder {
		TextView tv_money_detail_desc;
		TextView tv_money_detail_time;
		TextView tv_money_detail_amount;
	}
}

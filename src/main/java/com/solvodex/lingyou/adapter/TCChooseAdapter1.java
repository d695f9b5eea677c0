/*
 * Shows a grid of text options, highlighting those present in selectList with an orange background
 * and white text and showing the rest white with grey text. The adapter keeps the caller's list
 * and selectList references, so the caller changes the selection by editing selectList and calling
 * notifyDataSetChanged.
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

public class TCChooseAdapter1 extends BaseAdapter {
	private Context context;
	private List<String> list;
	private List<String> selectList;

	public TCChooseAdapter1(Context context, List<String> list, List<String> selectList) {
		this.context = context;
		this.list = list;
		this.selectList = selectList;
	}

	@Override
	public int getCount() {
		return list.size();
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
		HolderView holder = null;
		if (convertView == null) {
			holder = new HolderView();
			convertView = LayoutInflater.from(context).inflate(R.layout.pop_tc_gridview_item, null);
            holder.tc = (TextView)convertView.findViewById(R.id.pop_tc_gridview_item_text);
			convertView.setTag(holder);
		} else {
			holder = (HolderView) convertView.getTag();
		}
		String tc = list.get(position);
		holder.tc.setText(tc);
		
		// Membership is tested with String.equals through indexOf; both colours are set on every
		// bind because rows are recycled.
		if(selectList.indexOf(tc)<0){
			holder.tc.setBackgroundResource(R.color.white);
			holder.tc.setTextColor(context.getResources().getColor(R.color.greywhite));
		}else{
			holder.tc.setBackgroundResource(R.color.orange2);
			holder.tc.setTextColor(context.getResources().getColor(R.color.white));
		}
		return convertView;
	}

	class HolderView {
		public TextView tc;
	}

}

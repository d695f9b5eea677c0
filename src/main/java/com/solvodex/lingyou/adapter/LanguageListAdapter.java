/*
 * Lists languages by the "lanName" of each map and shows a check icon on rows whose name appears
 * in the selection list. Both lists are kept by reference, so changes the caller makes to them
 * appear on the next redraw.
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

import java.util.List;
import java.util.Map;

public class LanguageListAdapter extends BaseAdapter {
	private List<Map<String, String>> areaList;
	/**
	 * Names of the chosen languages, matched against lanName with equals, so a name must match
	 * exactly, including case.
	 */
	private List<String> selectList;
	private Context context;

	public LanguageListAdapter(Context context, List<Map<String, String>> areaList,List<String> selectList) {
		this.context = context;
		this.areaList = areaList;
		this.selectList = selectList;
	}

	@Override
	public int getCount() {
		return areaList.size();
	}

	@Override
	public Object getItem(int position) {
		return areaList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;

		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.choosearea_listview_item, null);
			holder = new ViewHolder();
			holder.itemText = (TextView) convertView.findViewById(R.id.choosearea_listview_item_text);
			holder.icon = (ImageView) convertView.findViewById(R.id.choosearea_listview_item_icon);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		Map<String, String> map = areaList.get(position);
		String text = map.get("lanName");
		holder.itemText.setText(text);
		// The icon is set to visible or gone on every bind, because a recycled row may still carry
		// the previous row's state.
		if(selectList.contains(text)){
			holder.icon.setVisibility(View.VISIBLE);
		}else{
			holder.icon.setVisibility(View.GONE);
		}
		
		return convertView;
	}

	class ViewHolder {
		TextView itemText;
		ImageView icon;
	}

}

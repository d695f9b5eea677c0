/*
 * Turns a list of strings into list or grid rows. Each row's layout is inflated once, its text
 * view is found by textId and kept in a holder set as the view tag, and a recycled row only has
 * its text reset. getCount treats a null list as empty.
 */
package com.solvodex.lingyou.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * 文字列表：一行（格）一段文字，显示在条目布局的 textId 里；getItem 把文字交给调用方的点击处理。
 */
public class TextListAdapter extends BaseAdapter {
	/**
	 * Kept by reference, not copied, so the caller can change this list and then call
	 * notifyDataSetChanged.
	 */
	private List<String> list;
	private Context context;
	private int layoutId;
	private int textId;

	public TextListAdapter(Context context, List<String> list, int layoutId, int textId) {
		this.context = context;
		this.list = list;
		this.layoutId = layoutId;
		this.textId = textId;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public String getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Only a new row inflates the layout and looks up the text view; a recycled row gets its
		// holder back through getTag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(layoutId, null);
			holder = new ViewHolder();
			holder.itemText = (TextView) convertView.findViewById(textId);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.itemText.setText(list.get(position));
		return convertView;
	}

	class ViewHolder {
		TextView itemText;
	}
}

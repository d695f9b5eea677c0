/*
 * Adapter where subclasses only fill in a row: getView inflates the row layout when no recycled
 * view is given, then calls bindView with the item at that position. setList swaps the whole list
 * and redraws.
 */
package com.solvodex.lingyou.base.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表适配器: 条目布局按需创建, 子类只写 bindView 把一条数据填进条目; setList 换数据并刷新。
 */
public abstract class ItemBindAdapter<T> extends MyBaseAdapter<T> {

	public ItemBindAdapter(Context context, List<T> listData, int itemViewResource) {
		super(context, listData, itemViewResource);
	}

	public void setList(List<T> list) {
		// A null list becomes an empty one, so getCount never sees null.
		this.listData = list == null ? new ArrayList<T>() : list;
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(itemViewResource, parent, false);
		}
		// bindView also runs for recycled rows, so it has to set every view it changes.
		bindView(convertView, listData.get(position));
		return convertView;
	}

	protected abstract void bindView(View convertView, T item);
}

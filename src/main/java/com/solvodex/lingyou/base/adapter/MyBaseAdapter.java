/*
 * Shared base for list adapters: it keeps the data list, the row layout id and an inflater made
 * from the context, and answers count, item and id from the list. Subclasses supply getView.
 */
package com.solvodex.lingyou.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表适配器基类: 持有数据列表、条目布局和LayoutInflater, 子类只写 getView。
 */
public abstract class MyBaseAdapter<T> extends BaseAdapter {

	protected Context context;
	protected List<T> listData;
	protected int itemViewResource;
	protected LayoutInflater inflater;

	public MyBaseAdapter(Context context, List<T> listData, int itemViewResource) {
		this.context = context;
		// A null list becomes an empty one, so getCount returns 0 instead of failing; a list that
		// is passed in is kept itself, not copied.
		this.listData = listData == null ? new ArrayList<T>() : listData;
		this.itemViewResource = itemViewResource;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return listData.size();
	}

	@Override
	public T getItem(int position) {
		return listData.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id.
		return position;
	}
}

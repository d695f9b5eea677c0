/*
 * Presents an array as wheel items, each drawn as a TextView showing the element's String.valueOf
 * text.
 */
package com.solvodex.lingyou.view.wheelview.adapters;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 用数组作为滚轮的项目, 每项显示为 toString() 的文字。
 */
public class ArrayWheelAdapter<T> implements WheelViewAdapter {
	private final Context mContext;
	private final T[] mItems;
	private final List<DataSetObserver> mObservers = new ArrayList<DataSetObserver>();

	public ArrayWheelAdapter(Context context, T[] items) {
		this.mContext = context;
		this.mItems = items;
	}

	@Override
	public int getItemsCount() {
		return mItems.length;
	}

	@Override
	public View getItem(int index, View convertView, ViewGroup parent) {
		// A recycled TextView is reused and only its text is replaced; any other convertView is
		// ignored.
		TextView tv = convertView instanceof TextView ? (TextView) convertView : new TextView(mContext);
		// A null element shows as the text null; an index outside the array throws
		// ArrayIndexOutOfBoundsException.
		tv.setText(String.valueOf(mItems[index]));
		return tv;
	}

	@Override
	public View getEmptyItem(View convertView, ViewGroup parent) {
		// Empty slots are blank TextViews, recycled the same way.
		return convertView instanceof TextView ? convertView : new TextView(mContext);
	}

	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
		mObservers.add(observer);
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		mObservers.remove(observer);
	}
}

/*
 * Supplies grouped rows: adjacent positions with equal header ids form one group, and
 * getHeaderView builds the header drawn above it.
 */
package com.solvodex.lingyou.view.searcitylistview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

/**
 * StickyListHeadersListView 的适配器: 相邻且 getHeaderId 相同的项属于同一组, 组上方显示 getHeaderView。
 */
public interface StickyListHeadersAdapter extends ListAdapter {
	View getHeaderView(int position, View convertView, ViewGroup parent);

	long getHeaderId(int position);
}

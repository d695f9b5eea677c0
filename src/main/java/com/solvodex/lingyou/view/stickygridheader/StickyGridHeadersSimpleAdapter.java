/*
 * Supplies grouped grid items: adjacent positions with equal header ids form one group, shown
 * under a full-row header from getHeaderView.
 */
package com.solvodex.lingyou.view.stickygridheader;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

/**
 * StickyGridHeadersGridView 的适配器: 相邻且 getHeaderId 相同的项属于同一组, 组上方占一整行显示组头。
 */
public interface StickyGridHeadersSimpleAdapter extends ListAdapter {
	long getHeaderId(int position);

	View getHeaderView(int position, View convertView, ViewGroup parent);
}

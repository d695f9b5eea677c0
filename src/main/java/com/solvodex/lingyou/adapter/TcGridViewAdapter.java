/*
 * Shows each string of the list as one grid cell, reusing TextListAdapter with the item_tc_grid
 * layout and its text view.
 */
package com.solvodex.lingyou.adapter;

import android.content.Context;

import com.solvodex.lingyou.R;

import java.util.List;

/**
 * 个人标签(特长)网格：一格一个标签。
 */
public class TcGridViewAdapter extends TextListAdapter {

	public TcGridViewAdapter(Context context, List<String> list) {
		super(context, list, R.layout.item_tc_grid, R.id.tv_tc_grid_item);
	}
}

/*
 * Passes the option strings to TextListAdapter with the item_list_pop layout and the pop_item view
 * id.
 */
package com.solvodex.lingyou.adapter;

import android.content.Context;

import com.solvodex.lingyou.R;

import java.util.List;

/**
 * 弹框选择列表：一行一个选项。
 */
public class ListPopAdapter extends TextListAdapter {

	public ListPopAdapter(Context context, List<String> list) {
		super(context, list, R.layout.item_list_pop, R.id.pop_item);
	}
}

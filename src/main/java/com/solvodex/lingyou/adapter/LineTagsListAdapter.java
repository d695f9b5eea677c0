/*
 * Passes the tag strings to TextListAdapter with the item_line_tags layout and the tv_line_tag
 * view id.
 */
package com.solvodex.lingyou.adapter;

import android.content.Context;

import com.solvodex.lingyou.R;

import java.util.List;

/**
 * 线路标签列表：一格一个标签；getItem 把标签交给调用方的点击处理。
 */
public class LineTagsListAdapter extends TextListAdapter {

	public LineTagsListAdapter(Context context, List<String> list) {
		super(context, list, R.layout.item_line_tags, R.id.tv_line_tag);
	}
}

package com.solvodex.lingyou.adapter;

import android.content.Context;

import com.solvodex.lingyou.R;

import java.util.List;

/**
 * 线路标签列表: one tag text a cell; getItem hands the tag to the caller's click handler.
 */
public class LineTagsListAdapter extends TextListAdapter {

	public LineTagsListAdapter(Context context, List<String> list) {
		super(context, list, R.layout.item_line_tags, R.id.tv_line_tag);
	}
}

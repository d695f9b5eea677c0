/*
 * Adds the same bottom gap of space pixels under every RecyclerView item, the last one included,
 * and leaves the other three sides at zero.
 */
package com.solvodex.lingyou.util;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表项之间的间距 (每项下方 space 像素)
 */
public class SpaceListItemDecoration extends RecyclerView.ItemDecoration {
	private final int space;

	public SpaceListItemDecoration(int space) {
		this.space = space;
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		outRect.bottom = space;
	}
}

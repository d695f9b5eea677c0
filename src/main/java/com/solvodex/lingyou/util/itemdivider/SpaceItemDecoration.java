/*
 * Gives every grid item space/2 pixels on all four sides, outer edges included.
 */
package com.solvodex.lingyou.util.itemdivider;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 网格项四周的间距 (各 space/2 像素, 相邻两项之间为 space)
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
	private final int space;

	public SpaceItemDecoration(int space) {
		this.space = space;
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		// Uses integer division, e.g. space 5 gives 2 per side and 4 between neighbors.
		int half = space / 2;
		outRect.set(half, half, half, half);
	}
}

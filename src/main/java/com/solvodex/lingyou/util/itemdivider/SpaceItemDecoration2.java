/*
 * Adds a left gap of space pixels to every item except the one at adapter position 0.
 */
package com.solvodex.lingyou.util.itemdivider;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 横向列表项之间的间距 (除第一项外, 每项左侧 space 像素)
 */
public class SpaceItemDecoration2 extends RecyclerView.ItemDecoration {
	private final int space;

	public SpaceItemDecoration2(int space) {
		this.space = space;
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		// A view being removed can report NO_POSITION (-1), and it then gets the gap too.
		if (parent.getChildAdapterPosition(view) != 0) {
			outRect.left = space;
		}
	}
}

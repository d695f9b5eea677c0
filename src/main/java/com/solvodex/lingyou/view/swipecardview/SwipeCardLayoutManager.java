/*
 * Lays out only the last few adapter items as a centered stack, scaling down and shifting each
 * deeper card so the last item is the full-size top card.
 */
package com.solvodex.lingyou.view.swipecardview;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 卡片叠放: 最上面几张卡片居中叠在一起, 越往下越小、越靠下。
 */
public class SwipeCardLayoutManager extends RecyclerView.LayoutManager {
	private static final int MAX_SHOW = 4;
	private static final float SCALE_GAP = 0.05f;
	private static final int TRANS_Y_GAP = 30;

	@Override
	public RecyclerView.LayoutParams generateDefaultLayoutParams() {
		return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
	}

	@Override
	public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
		detachAndScrapAttachedViews(recycler);
		int count = getItemCount();
		// With 10 items, positions 6 to 9 are laid out; with fewer than MAX_SHOW items, all of
		// them are.
		int first = Math.max(count - MAX_SHOW, 0);
		for (int position = first; position < count; position++) {
			View view = recycler.getViewForPosition(position);
			// Views are added in position order, so later positions draw on top.
			addView(view);
			measureChildWithMargins(view, 0, 0);
			int w = getDecoratedMeasuredWidth(view);
			int h = getDecoratedMeasuredHeight(view);
			int left = (getWidth() - w) / 2;
			int top = (getHeight() - h) / 2;
			layoutDecoratedWithMargins(view, left, top, left + w, top + h);
			// level counts down from the top card: position 6 of 10 has level 3, scale 0.85 and a
			// 90 px downward shift.
			int level = count - 1 - position;
			view.setScaleX(1 - SCALE_GAP * level);
			view.setScaleY(1 - SCALE_GAP * level);
			view.setTranslationY(TRANS_Y_GAP * level);
		}
	}
}

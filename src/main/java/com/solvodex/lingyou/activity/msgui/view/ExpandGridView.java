/*
 * Stretches the grid to the full height of all its rows, so it can sit inside a scrolling parent
 * without needing a scroll of its own.
 */
package com.solvodex.lingyou.activity.msgui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 高度撑满所有行的 GridView，放在 ScrollView 里用
 */
public class ExpandGridView extends GridView {

	public ExpandGridView(Context context) {
		super(context);
	}

	public ExpandGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// A MeasureSpec keeps its mode in the top two bits, so the size must fit in the remaining
		// 30; shifting MAX_VALUE right by two gives the largest such size, and AT_MOST lets the
		// grid take as much of it as its rows need.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}

/*
 * Lays out like LinearLayoutManager but catches IndexOutOfBoundsException from the layout pass and
 * logs it, so that pass stays incomplete instead of crashing the app.
 */
package com.solvodex.lingyou.view.recylerview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

/**
 * LinearLayoutManager: 数据在布局过程中被替换时 (RecyclerView 报 IndexOutOfBoundsException) 不崩溃, 只记录。
 */
public class WrapContentLinearLayoutManager extends LinearLayoutManager {
	public WrapContentLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
		super(context, orientation, reverseLayout);
	}

	@Override
	public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
		try {
			super.onLayoutChildren(recycler, state);
		} catch (IndexOutOfBoundsException e) {
			// Logs with the stack trace under a fixed tag. No retry happens here; the next layout
			// pass starts fresh.
			Log.e("WrapContentLinearLayout", "inconsistent data while laying out", e);
		}
	}
}

/*
 * A RecyclerView decoration that reserves space after each item, below it in vertical lists and to
 * its right in horizontal ones, and draws the divider drawable into that space. The drawable comes
 * from the theme's listDivider attribute or, through the package-private constructor, from the
 * caller.
 */
package com.solvodex.lingyou.view.recylerview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表分割线, 默认使用系统的 listDivider。
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {
	private final Drawable mDivider;
	private final int mOrientation;

	public DividerItemDecoration(Context context, int orientation) {
		this(orientation, systemDivider(context));
	}

	/**
	 * Package-private, so subclasses in this package can supply their own drawable.
	 */
	DividerItemDecoration(int orientation, Drawable divider) {
		mOrientation = orientation;
		mDivider = divider;
	}

	private static Drawable systemDivider(Context context) {
		TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
		Drawable d = a.getDrawable(0);
		a.recycle();
		return d;
	}

	private int size() {
		if (mDivider == null) {
			return 0;
		}
		int s = mOrientation == LinearLayoutManager.VERTICAL ? mDivider.getIntrinsicHeight() : mDivider.getIntrinsicWidth();
		// A drawable with no intrinsic size still gets 1 px, while a null divider reserves no
		// space at all.
		return s > 0 ? s : 1;
	}

	@Override
	public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
		if (mDivider == null) {
			return;
		}
		// A divider is drawn after every visible child, including the last.
		for (int i = 0; i < parent.getChildCount(); i++) {
			View child = parent.getChildAt(i);
			RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
			if (mOrientation == LinearLayoutManager.VERTICAL) {
				// Starts below the child's bottom margin and spans the parent's width inside its
				// padding.
				int top = child.getBottom() + lp.bottomMargin;
				mDivider.setBounds(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + size());
			} else {
				int left = child.getRight() + lp.rightMargin;
				mDivider.setBounds(left, parent.getPaddingTop(), left + size(), parent.getHeight() - parent.getPaddingBottom());
			}
			mDivider.draw(c);
		}
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		if (mOrientation == LinearLayoutManager.VERTICAL) {
			// Space is reserved after every item, including the last one.
			outRect.set(0, 0, 0, size());
		} else {
			outRect.set(0, 0, size(), 0);
		}
	}
}

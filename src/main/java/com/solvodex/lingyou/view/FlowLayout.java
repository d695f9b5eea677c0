/*
 * onMeasure and onLayout both walk the visible children in order and start a new line when the
 * next child would pass the right edge. The two wrap tests must stay matched, or children land
 * outside the measured height. Child margins are not applied.
 */
package com.solvodex.lingyou.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 流式布局: 子视图从左到右排列, 一行放不下时换行; setSpace 设置横向和纵向间距 (像素)。
 */
public class FlowLayout extends ViewGroup {
	private int mHorizontalSpace;
	private int mVerticalSpace;

	public FlowLayout(Context context) {
		super(context);
	}

	public FlowLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setSpace(int horizontalSpace, int verticalSpace) {
		mHorizontalSpace = horizontalSpace;
		mVerticalSpace = verticalSpace;
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int mode = MeasureSpec.getMode(widthMeasureSpec);
		// An UNSPECIFIED width never wraps.
		int maxWidth = mode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE : widthSize - getPaddingLeft() - getPaddingRight();
		int x = 0;
		int lineHeight = 0;
		int height = 0;
		int usedWidth = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			measureChild(child, widthMeasureSpec, heightMeasureSpec);
			int cw = child.getMeasuredWidth();
			// The x > 0 test lets a child wider than the row start a line rather than leave an
			// empty one. E.g. with max 200, widths 80, 80, 80 and space 10, x goes 90 then 180,
			// and 180 + 80 > 200 wraps the third child.
			if (x > 0 && x + cw > maxWidth) {
				height += lineHeight + mVerticalSpace;
				x = 0;
				lineHeight = 0;
			}
			x += cw + mHorizontalSpace;
			// x includes a trailing space, which is taken off here so usedWidth is the real row
			// width.
			usedWidth = Math.max(usedWidth, x - mHorizontalSpace);
			lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
		}
		height += lineHeight + getPaddingTop() + getPaddingBottom();
		// Only an EXACTLY width keeps the spec size; otherwise the widest row plus padding is
		// used.
		int width = mode == MeasureSpec.EXACTLY ? widthSize : usedWidth + getPaddingLeft() + getPaddingRight();
		setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int maxRight = r - l - getPaddingRight();
		int x = getPaddingLeft();
		int y = getPaddingTop();
		int lineHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			int cw = child.getMeasuredWidth();
			int ch = child.getMeasuredHeight();
			// Uses the same rule as onMeasure, but counts from the left padding.
			if (x > getPaddingLeft() && x + cw > maxRight) {
				x = getPaddingLeft();
				y += lineHeight + mVerticalSpace;
				lineHeight = 0;
			}
			child.layout(x, y, x + cw, y + ch);
			x += cw + mHorizontalSpace;
			lineHeight = Math.max(lineHeight, ch);
		}
	}
}

/*
 * Extends SwipeRefreshLayout with a second, bottom trigger detected in dispatchTouchEvent. The
 * superclass's own pull-down is reported to the listener as TOP. An upward drag of more than a
 * tenth of the view height, while the last child cannot scroll further down, reports BOTTOM at
 * most once per gesture. The direction limits both triggers: BOTTOM keeps the superclass disabled
 * except while refreshing, and TOP skips the bottom check.
 */
package com.solvodex.lingyou.view.define;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 下拉刷新 + 上拉加载: 在顶部下拉报告 TOP, 内容到底后继续上拉报告 BOTTOM;
 * setDirection 决定允许哪一种 (默认 BOTH)。
 */
public class SwipyRefreshLayout extends SwipeRefreshLayout {

	public interface OnRefreshListener {
		void onRefresh(SwipyRefreshLayoutDirection direction);
	}

	private OnRefreshListener mListener;
	private SwipyRefreshLayoutDirection mDirection = SwipyRefreshLayoutDirection.BOTH;
	private float mDownY;
	/**
	 * Reset on every ACTION_DOWN, so a single gesture fires BOTTOM at most once.
	 */
	private boolean mBottomFired;

	public SwipyRefreshLayout(Context context) {
		super(context);
	}

	public SwipyRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setDirection(SwipyRefreshLayoutDirection direction) {
		mDirection = direction;
		// BOTTOM disables the pull-down gesture, but the layout stays enabled while a refresh is
		// already showing.
		setEnabled(direction != SwipyRefreshLayoutDirection.BOTTOM || isRefreshing());
	}

	public SwipyRefreshLayoutDirection getDirection() {
		return mDirection;
	}

	public void setOnRefreshListener(final OnRefreshListener listener) {
		mListener = listener;
		// The superclass callback only comes from a top pull, so the wrapper reports it as TOP.
		super.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				if (mListener != null) {
					mListener.onRefresh(SwipyRefreshLayoutDirection.TOP);
				}
			}
		});
	}

	@Override
	public void setRefreshing(boolean refreshing) {
		super.setRefreshing(refreshing);
		if (!refreshing) {
			// When a refresh ends, enabling depends only on the direction, which undoes the
			// setEnabled(true) used for a bottom refresh.
			setEnabled(mDirection != SwipyRefreshLayoutDirection.BOTTOM);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				mDownY = ev.getY();
				mBottomFired = false;
				break;
			case MotionEvent.ACTION_MOVE:
				// The last child is treated as the scrolling content.
				View child = getChildCount() > 0 ? getChildAt(getChildCount() - 1) : null;
				if (!mBottomFired && mListener != null && !isRefreshing() && child != null
						&& mDirection != SwipyRefreshLayoutDirection.TOP
						&& mDownY - ev.getY() > getHeight() / 10f && !child.canScrollVertically(1)) {
					mBottomFired = true;
					setEnabled(true);
					super.setRefreshing(true);
					mListener.onRefresh(SwipyRefreshLayoutDirection.BOTTOM);
				}
				break;
			default:
				break;
		}
		// Every event still goes to the superclass, so its own pull-down handling continues to
		// run.
		return super.dispatchTouchEvent(ev);
	}
}

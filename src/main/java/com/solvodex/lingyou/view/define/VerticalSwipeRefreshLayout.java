/*
 * Stops the refresh layout from intercepting a gesture once the gesture has moved sideways beyond
 * the touch slop and further sideways than vertically, so horizontally scrolling children keep the
 * drag. The decision is made once per gesture and reset on each down.
 */
package com.solvodex.lingyou.view.define;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * 只响应竖直方向手势的 SwipyRefreshLayout: 横向滑动 (如轮播图) 不会触发刷新。
 */
public class VerticalSwipeRefreshLayout extends SwipyRefreshLayout {
	private final int mTouchSlop;
	private float mStartX;
	private float mStartY;
	private boolean mHorizontal;

	public VerticalSwipeRefreshLayout(Context context) {
		this(context, null);
	}

	public VerticalSwipeRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The touch slop is in pixels and depends on the device.
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				mStartX = ev.getX();
				mStartY = ev.getY();
				mHorizontal = false;
				break;
			case MotionEvent.ACTION_MOVE:
				// Once a gesture is judged horizontal, the layout stays out for the rest of it,
				// even if the gesture turns vertical.
				if (mHorizontal) {
					return false;
				}
				float dx = Math.abs(ev.getX() - mStartX);
				float dy = Math.abs(ev.getY() - mStartY);
				// Example: with a slop of 16, dx 30 and dy 10 mark the gesture horizontal, while
				// dx 12 leaves it undecided.
				if (dx > mTouchSlop && dx > dy) {
					mHorizontal = true;
					return false;
				}
				break;
			default:
				break;
		}
		return super.onInterceptTouchEvent(ev);
	}
}

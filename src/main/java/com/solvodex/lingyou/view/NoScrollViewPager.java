/*
 * A ViewPager whose swipe handling can be turned off with a flag. Changing pages from code still
 * works, because only the touch methods check the flag.
 */
package com.solvodex.lingyou.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 可禁止手势滑动的 ViewPager (setNoScroll(true) 后只能用 setCurrentItem 切换)
 */
public class NoScrollViewPager extends ViewPager {
	private boolean noScroll = false;

	public NoScrollViewPager(Context context) {
		super(context);
	}

	public NoScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setNoScroll(boolean noScroll) {
		this.noScroll = noScroll;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// With noScroll set, the short-circuit skips the superclass and returns false, so the
		// pager neither consumes nor reacts to the touch.
		return !noScroll && super.onTouchEvent(event);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// The same check applies to interception, so children keep their touches and the pager
		// does not take over a horizontal drag.
		return !noScroll && super.onInterceptTouchEvent(event);
	}
}

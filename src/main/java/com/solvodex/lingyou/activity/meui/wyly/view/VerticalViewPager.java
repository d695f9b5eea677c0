package com.solvodex.lingyou.activity.meui.wyly.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * ViewPager whose pages move up and down: each page is laid over the previous one by a transformer
 * and the touch coordinates are swapped, so a vertical swipe turns the page. OnPageChangeListener,
 * setAdapter and setCurrentItem are those of ViewPager.
 */
public class VerticalViewPager extends ViewPager {

	public VerticalViewPager(Context context) {
		this(context, null);
	}

	public VerticalViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		setPageTransformer(true, new VerticalPageTransformer());
		setOverScrollMode(OVER_SCROLL_NEVER);
	}

	private static class VerticalPageTransformer implements ViewPager.PageTransformer {
		@Override
		public void transformPage(View view, float position) {
			if (position < -1 || position > 1) {
				view.setAlpha(0);
			} else {
				view.setAlpha(1);
				// Undo the horizontal slide and move the page vertically instead.
				view.setTranslationX(view.getWidth() * -position);
				view.setTranslationY(position * view.getHeight());
			}
		}
	}

	private MotionEvent swapXY(MotionEvent ev) {
		float width = getWidth();
		float height = getHeight();
		float newX = (ev.getY() / height) * width;
		float newY = (ev.getX() / width) * height;
		ev.setLocation(newX, newY);
		return ev;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		boolean intercepted = super.onInterceptTouchEvent(swapXY(ev));
		swapXY(ev);
		return intercepted;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return super.onTouchEvent(swapXY(ev));
	}
}

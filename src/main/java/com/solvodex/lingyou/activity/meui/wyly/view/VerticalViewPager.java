/*
 * ViewPager that pages up and down while keeping ViewPager's horizontal paging logic. A page
 * transformer cancels each page's horizontal offset and moves it vertically instead, and touch
 * events have their x and y scaled and swapped, so a vertical drag reads to ViewPager as a
 * horizontal one. Over-scroll glow is turned off.
 */
package com.solvodex.lingyou.activity.meui.wyly.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 上下翻页的 ViewPager：变换器把横向滑动改成纵向，触摸坐标互换，竖着滑即翻页；
 * 其余（监听、setAdapter、setCurrentItem）同 ViewPager
 */
public class VerticalViewPager extends ViewPager {

	public VerticalViewPager(Context context) {
		this(context, null);
	}

	public VerticalViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The true argument draws pages in reverse order.
		setPageTransformer(true, new VerticalPageTransformer());
		setOverScrollMode(OVER_SCROLL_NEVER);
	}

	private static class VerticalPageTransformer implements ViewPager.PageTransformer {
		@Override
		public void transformPage(View view, float position) {
			if (position < -1 || position > 1) {
				// Pages more than one page away are hidden.
				view.setAlpha(0);
			} else {
				view.setAlpha(1);
				// 抵消横向移动，改为纵向移动
				view.setTranslationX(view.getWidth() * -position);
				// Moves the page by the same fraction of its height: at position 0.5 it sits half
				// a height below, at -1 one full height above.
				view.setTranslationY(position * view.getHeight());
			}
		}
	}

	private MotionEvent swapXY(MotionEvent ev) {
		float width = getWidth();
		float height = getHeight();
		// Scales each axis into the other's range: width 1080, height 1920, touch at y 960 gives
		// newX (960 / 1920) * 1080 = 540.
		float newX = (ev.getY() / height) * width;
		float newY = (ev.getX() / width) * height;
		ev.setLocation(newX, newY);
		return ev;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		boolean intercepted = super.onInterceptTouchEvent(swapXY(ev));
		// A second swap undoes the first, since the mapping is its own inverse, so children that
		// get the event if not intercepted see the original coordinates.
		swapXY(ev);
		return intercepted;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return super.onTouchEvent(swapXY(ev));
	}
}

package com.solvodex.lingyou.live.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A pager that only changes page through setCurrentItem, never by swiping.
 */
public class HnNoScrollViewPager extends ViewPager {

    public HnNoScrollViewPager(Context context) {
        super(context);
    }

    public HnNoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }
}

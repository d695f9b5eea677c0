/*
 * ViewPager that ignores touch entirely.
 */
package com.solvodex.lingyou.live.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 只能用 setCurrentItem 翻页、不能滑动的 ViewPager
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
        // Returning false from both methods means the pager neither consumes nor intercepts
        // touches, so its children and parents still receive them and pages change only through
        // setCurrentItem.
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }
}

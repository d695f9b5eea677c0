/*
 * Pull-to-refresh that also reports a pull-up at the end of the content. The standard refresh
 * callback is wrapped to report TOP. dispatchTouchEvent tracks each gesture from ACTION_DOWN. On
 * an upward drag while the last child cannot scroll further down, it shows the spinner and reports
 * BOTTOM once per gesture.
 */
package com.solvodex.lingyou.live.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 可加载更多的下拉刷新：在顶部下拉报 TOP，内容到底后上拉报 BOTTOM
 */
public class HnSwipeRefreshLayout extends SwipeRefreshLayout {

    public interface OnRefreshListener {
        void onRefresh(SwipeRefreshLayoutDirection direction);
    }

    private OnRefreshListener listener;
    /**
     * Y position of the current gesture's down event, reset on every ACTION_DOWN.
     */
    private float downY;
    /**
     * Keeps one gesture from reporting BOTTOM more than once; cleared on the next ACTION_DOWN.
     */
    private boolean bottomFired;

    public HnSwipeRefreshLayout(Context context) {
        super(context);
    }

    public HnSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRefreshListener(final OnRefreshListener listener) {
        this.listener = listener;
        super.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (listener != null) {
                    listener.onRefresh(SwipeRefreshLayoutDirection.TOP);
                }
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                bottomFired = false;
                break;
            case MotionEvent.ACTION_MOVE:
                View child = getChildCount() > 0 ? getChildAt(getChildCount() - 1) : null;
                // Fires only when the finger has moved up by more than a tenth of the layout
                // height. With a height of 1000 px, a drag from y 800 to 690 (110 px) triggers and
                // 800 to 710 does not. It is skipped while a refresh is already showing.
                if (!bottomFired && listener != null && !isRefreshing() && child != null
                        && downY - ev.getY() > getHeight() / 10f && !child.canScrollVertically(1)) {
                    bottomFired = true;
                    setRefreshing(true);
                    listener.onRefresh(SwipeRefreshLayoutDirection.BOTTOM);
                }
                break;
        }
        // Events always continue to the normal SwipeRefreshLayout handling, so the pull-down
        // refresh still works.
        return super.dispatchTouchEvent(ev);
    }
}

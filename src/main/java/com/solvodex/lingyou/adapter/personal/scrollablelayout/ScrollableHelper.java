/*
 * Holds the current page's container, so the outer layout can ask whether that page's scrolling
 * view is at its top and can pass it the rest of a fling. Pages supply the view through
 * ScrollableContainer. With no container set, isTop is always true and flings are dropped.
 */
package com.solvodex.lingyou.adapter.personal.scrollablelayout;

import android.support.v4.view.ViewCompat;
import android.view.View;

/**
 * 记下当前页可滚动的 view：ScrollableLayout 据此判断列表是否在顶部（这时头部才能滚回来），并把惯性滑动交给它。
 */
public class ScrollableHelper {

    /**
     * 每页交出滚动其内容的 view
     */
    public interface ScrollableContainer {
        View getScrollableView();
    }

    private ScrollableContainer mCurrentScrollableContainer;

    public void setCurrentScrollableContainer(ScrollableContainer scrollableContainer) {
        this.mCurrentScrollableContainer = scrollableContainer;
    }

    private View getScrollableView() {
        if (mCurrentScrollableContainer == null) {
            return null;
        }
        return mCurrentScrollableContainer.getScrollableView();
    }

    /**
     * 当前页的列表不能再往上滚（或还没有列表）时为 true
     */
    public boolean isTop() {
        View scrollableView = getScrollableView();
        // canScrollVertically(-1) is false when the view cannot move any further up, which means
        // it is at its top.
        return scrollableView == null || !ViewCompat.canScrollVertically(scrollableView, -1);
    }

    /**
     * 布局用不完的惯性滑动交给当前列表
     */
    public void smoothScrollBy(int velocityY, int distance, int duration) {
        View scrollableView = getScrollableView();
        // RecyclerView and ScrollView take the velocity, while AbsListView takes a distance and
        // duration instead; any other view type gets nothing.
        if (scrollableView instanceof android.support.v7.widget.RecyclerView) {
            ((android.support.v7.widget.RecyclerView) scrollableView).fling(0, velocityY);
        } else if (scrollableView instanceof android.widget.AbsListView) {
            ((android.widget.AbsListView) scrollableView).smoothScrollBy(distance, duration);
        } else if (scrollableView instanceof android.widget.ScrollView) {
            ((android.widget.ScrollView) scrollableView).fling(velocityY);
        }
    }
}

package com.solvodex.lingyou.adapter.personal.scrollablelayout;

import android.support.v4.view.ViewCompat;
import android.view.View;

/**
 * Tracks the scrolling view of the page now shown, so ScrollableLayout knows whether that list is
 * at its top (then the header may scroll back in) and can pass a fling on to it.
 */
public class ScrollableHelper {

    /**
     * A page of the scrollable layout hands out the view that scrolls its content.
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
     * True when the current page's list cannot scroll further up, or when there is none yet.
     */
    public boolean isTop() {
        View scrollableView = getScrollableView();
        return scrollableView == null || !ViewCompat.canScrollVertically(scrollableView, -1);
    }

    /**
     * Hands a fling that the layout no longer consumes to the current list.
     */
    public void smoothScrollBy(int velocityY, int distance, int duration) {
        View scrollableView = getScrollableView();
        if (scrollableView instanceof android.support.v7.widget.RecyclerView) {
            ((android.support.v7.widget.RecyclerView) scrollableView).fling(0, velocityY);
        } else if (scrollableView instanceof android.widget.AbsListView) {
            ((android.widget.AbsListView) scrollableView).smoothScrollBy(distance, duration);
        } else if (scrollableView instanceof android.widget.ScrollView) {
            ((android.widget.ScrollView) scrollableView).fling(velocityY);
        }
    }
}

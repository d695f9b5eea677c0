// 代替 AndBase 的 com.ab.view.pullview.AbPullToRefreshView：包着列表或滚动视图的竖直布局；在顶部下拉
// 让头部监听刷新，在底部上拉让尾部监听加载更多，直到调用对应的 ...Finish()。
package com.ab.view.pullview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

public class AbPullToRefreshView extends LinearLayout {

    public interface OnHeaderRefreshListener {
        void onHeaderRefresh(AbPullToRefreshView view);
    }

    public interface OnFooterLoadListener {
        void onFooterLoad(AbPullToRefreshView view);
    }

    private static final int NONE = 0;
    private static final int PULL_DOWN = 1;
    private static final int PULL_UP = 2;

    private OnHeaderRefreshListener headerRefreshListener;
    private OnFooterLoadListener footerLoadListener;
    private boolean loadMoreEnable = true;
    private boolean refreshing;
    private boolean loading;
    private final int touchSlop;
    private final int triggerDistance;
    private float downY;
    private int mode = NONE;

    public AbPullToRefreshView(Context context) {
        this(context, null);
    }

    public AbPullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerDistance = (int) (60 * context.getResources().getDisplayMetrics().density);
    }

    public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
        this.headerRefreshListener = listener;
    }

    public void setOnFooterLoadListener(OnFooterLoadListener listener) {
        this.footerLoadListener = listener;
    }

    public void setLoadMoreEnable(boolean enable) {
        this.loadMoreEnable = enable;
    }

    private void headerRefreshing() {
        if (headerRefreshListener != null && !refreshing && !loading) {
            refreshing = true;
            headerRefreshListener.onHeaderRefresh(this);
        }
    }

    private void footerLoading() {
        if (footerLoadListener != null && loadMoreEnable && !refreshing && !loading) {
            loading = true;
            footerLoadListener.onFooterLoad(this);
        }
    }

    public void onHeaderRefreshFinish() {
        refreshing = false;
        resetContent();
    }

    public void onFooterLoadFinish() {
        loading = false;
        resetContent();
    }

    private View content() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    private void resetContent() {
        View content = content();
        if (content != null) {
            content.setTranslationY(0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        View content = content();
        if (content == null || refreshing || loading) {
            return false;
        }
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = e.getY();
                mode = NONE;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = e.getY() - downY;
                if (dy > touchSlop && headerRefreshListener != null
                        && !content.canScrollVertically(-1)) {
                    mode = PULL_DOWN;
                } else if (dy < -touchSlop && loadMoreEnable && footerLoadListener != null
                        && !content.canScrollVertically(1)) {
                    mode = PULL_UP;
                }
                return mode != NONE;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        View content = content();
        if (mode == NONE || content == null) {
            return super.onTouchEvent(e);
        }
        float dy = (e.getY() - downY) / 2;
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // Only the first child is shifted to show the pull; AndBase's view also adds a
                // header and a footer view with their own arrow and text, and this stub adds
                // neither.
                content.setTranslationY(mode == PULL_DOWN ? Math.max(0, dy) : Math.min(0, dy));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int pulled = mode;
                mode = NONE;
                resetContent();
                if (e.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(dy) >= triggerDistance) {
                    if (pulled == PULL_DOWN) {
                        headerRefreshing();
                    } else {
                        footerLoading();
                    }
                }
                return true;
            default:
                return true;
        }
    }
}

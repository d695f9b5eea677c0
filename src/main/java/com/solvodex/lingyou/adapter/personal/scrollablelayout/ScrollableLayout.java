package com.solvodex.lingyou.adapter.personal.scrollablelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.Scroller;

/**
 * Vertical layout whose first child is a header that scrolls away before the page below it
 * scrolls. The page's own list gets the touch again once the header is out of sight, and the
 * header comes back only while that list is at its top (see ScrollableHelper).
 */
public class ScrollableLayout extends LinearLayout {

    private final ScrollableHelper mHelper = new ScrollableHelper();
    private final Scroller mScroller;
    private final int mTouchSlop;
    private final int mMinimumVelocity;
    private final int mMaximumVelocity;
    private VelocityTracker mVelocityTracker;

    private View mHeadView;
    private int mMaxY;
    private float mDownY;
    private float mLastY;
    private boolean mDragging;
    private int mLastScrollerY;

    public ScrollableLayout(Context context) {
        this(context, null);
    }

    public ScrollableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mScroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
        mMinimumVelocity = configuration.getScaledMinimumFlingVelocity();
        mMaximumVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    public ScrollableHelper getHelper() {
        return mHelper;
    }

    public boolean isSticked() {
        return getScrollY() >= mMaxY;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 0) {
            mHeadView = getChildAt(0);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mHeadView == null) {
            return;
        }
        measureChildWithMargins(mHeadView, widthMeasureSpec, 0, MeasureSpec.UNSPECIFIED, 0);
        mMaxY = mHeadView.getMeasuredHeight();
        // The page below the header gets the whole height, so it fills the screen once the header
        // has scrolled away.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(
                MeasureSpec.getSize(heightMeasureSpec) + mMaxY, MeasureSpec.EXACTLY));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        float y = ev.getY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = y;
                mLastY = y;
                mDragging = false;
                if (!mScroller.isFinished()) {
                    mScroller.forceFinished(true);
                }
                obtainVelocityTracker().clear();
                obtainVelocityTracker().addMovement(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                obtainVelocityTracker().addMovement(ev);
                float deltaY = mLastY - y;
                if (!mDragging && Math.abs(y - mDownY) > mTouchSlop) {
                    mDragging = true;
                }
                mLastY = y;
                // Finger up (deltaY > 0) hides the header; finger down shows it only while the
                // current list is at its top.
                if (mDragging && (!isSticked() && deltaY > 0 || getScrollY() > 0 && deltaY < 0 && mHelper.isTop())) {
                    scrollBy(0, (int) (deltaY + 0.5f));
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging && mVelocityTracker != null) {
                    mVelocityTracker.addMovement(ev);
                    mVelocityTracker.computeCurrentVelocity(1000, mMaximumVelocity);
                    float yVelocity = -mVelocityTracker.getYVelocity();
                    if (Math.abs(yVelocity) > mMinimumVelocity) {
                        mLastScrollerY = getScrollY();
                        mScroller.fling(0, getScrollY(), 0, (int) yVelocity, 0, 0, -Integer.MAX_VALUE, Integer.MAX_VALUE);
                        invalidate();
                    }
                }
                if (mVelocityTracker != null) {
                    mVelocityTracker.recycle();
                    mVelocityTracker = null;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private VelocityTracker obtainVelocityTracker() {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        return mVelocityTracker;
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            int currY = mScroller.getCurrY();
            if (mScroller.getFinalY() > mLastScrollerY) {
                // Fling up: the header scrolls away, and what is left goes to the list.
                if (isSticked()) {
                    int distance = mScroller.getFinalY() - currY;
                    mHelper.smoothScrollBy((int) mScroller.getCurrVelocity(), distance, mScroller.getDuration() - mScroller.timePassed());
                    mScroller.forceFinished(true);
                    return;
                }
                scrollTo(0, currY);
            } else if (mHelper.isTop()) {
                scrollTo(0, currY);
            }
            invalidate();
        }
    }

    @Override
    public void scrollTo(int x, int y) {
        if (y >= mMaxY) {
            y = mMaxY;
        } else if (y <= 0) {
            y = 0;
        }
        super.scrollTo(x, y);
    }
}

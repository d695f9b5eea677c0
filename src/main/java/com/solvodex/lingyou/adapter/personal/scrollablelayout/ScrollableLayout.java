/*
 * A vertical layout whose whole content scrolls by up to the height of its first child, the head.
 * dispatchTouchEvent scrolls the layout itself, and cancels the children's gesture, while the head
 * is collapsing or, with the page list at its top, expanding. On release, a fast enough move
 * starts mScroller. computeScroll then plays that fling and hands the rest of an upward fling to
 * the current list once the head is gone. scrollTo keeps the offset between 0 and mMaxY.
 */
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
 * 竖直布局：第一个子 view 是头部，先滚走头部再滚下面的页面；头部看不见后触摸交回页面的列表，
 * 列表在顶部时头部才滚回来（见 ScrollableHelper；子类可由 getHelper 换一个）。
 */
public class ScrollableLayout extends LinearLayout {

    private final ScrollableHelper mHelper = new ScrollableHelper();
    private final Scroller mScroller;
    private final int mTouchSlop;
    private final int mMinimumVelocity;
    private final int mMaximumVelocity;
    private VelocityTracker mVelocityTracker;

    private View mHeadView;
    /**
     * Head height, measured in onMeasure; the scroll offset always stays between 0 and this value.
     */
    private int mMaxY;
    private float mDownY;
    private float mLastY;
    private boolean mDragging;
    /**
     * Scroll offset when the fling started; computeScroll compares the fling's final Y with it to
     * tell an upward fling from a downward one.
     */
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
        // True once the head is fully scrolled off. Before the first measure mMaxY is 0, so this
        // is already true at offset 0.
        return getScrollY() >= mMaxY;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 0) {
            // Set only when the layout is inflated from XML; otherwise mHeadView stays null and
            // onMeasure skips the head logic.
            mHeadView = getChildAt(0);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mHeadView == null) {
            return;
        }
        // The head is measured with an unspecified height so it takes its full natural height.
        measureChildWithMargins(mHeadView, widthMeasureSpec, 0, MeasureSpec.UNSPECIFIED, 0);
        // For example, a 1000px parent and a 300px head give mMaxY 300 and a measured height of
        // 1300, so after scrolling by 300 the rest still fills 1000.
        mMaxY = mHeadView.getMeasuredHeight();
        // 头部下面的页面占满整个高度，头部滚走后正好铺满屏幕
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(
                MeasureSpec.getSize(heightMeasureSpec) + mMaxY, MeasureSpec.EXACTLY));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        float y = ev.getY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // DOWN resets the drag state and stops any running fling, so the finger holds the
                // content in place.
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
                // Dragging starts only once the finger is more than mTouchSlop from the down
                // point; until then, moves go to the children unchanged.
                if (!mDragging && Math.abs(y - mDownY) > mTouchSlop) {
                    mDragging = true;
                }
                // Updated on every move, so deltaY is the step since the previous event, not since
                // DOWN.
                mLastY = y;
                // 手指上滑（deltaY > 0）收起头部；下滑只在列表到顶时放出头部
                if (mDragging && (!isSticked() && deltaY > 0 || getScrollY() > 0 && deltaY < 0 && getHelper().isTop())) {
                    // scrollBy goes through the clamped scrollTo below, so it never passes 0 or
                    // mMaxY. Adding 0.5 rounds positive steps to the nearest pixel, so 2.6 becomes
                    // 3.
                    scrollBy(0, (int) (deltaY + 0.5f));
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    // Children get a CANCEL copy so that a list or button under the finger drops
                    // the gesture while the layout moves; the real event is then consumed.
                    super.dispatchTouchEvent(cancel);
                    // The copy came from obtain, so it is recycled here.
                    cancel.recycle();
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging && mVelocityTracker != null) {
                    mVelocityTracker.addMovement(ev);
                    mVelocityTracker.computeCurrentVelocity(1000, mMaximumVelocity);
                    // Negated because finger velocity is positive when moving down, while scroll Y
                    // grows when moving up. The value is in pixels per second, capped at
                    // mMaximumVelocity.
                    float yVelocity = -mVelocityTracker.getYVelocity();
                    if (Math.abs(yVelocity) > mMinimumVelocity) {
                        mLastScrollerY = getScrollY();
                        // The bounds are left open: scrollTo clamps each step, and computeScroll
                        // hands leftover upward motion to the list.
                        mScroller.fling(0, getScrollY(), 0, (int) yVelocity, 0, 0, -Integer.MAX_VALUE, Integer.MAX_VALUE);
                        invalidate();
                    }
                }
                // The tracker is released at every gesture end, fling or not;
                // obtainVelocityTracker makes a new one on the next DOWN.
                if (mVelocityTracker != null) {
                    mVelocityTracker.recycle();
                    mVelocityTracker = null;
                }
                break;
        }
        // All events still reach the children unless a MOVE above has already returned true.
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
            // Compares against the start offset, not the previous frame, so the direction stays
            // fixed for the whole fling.
            if (mScroller.getFinalY() > mLastScrollerY) {
                // 向上甩：头部滚走，剩下的交给列表
                if (isSticked()) {
                    // The fling's remaining distance and time are passed on, so a list that takes
                    // a distance, such as an AbsListView, covers the same ground.
                    int distance = mScroller.getFinalY() - currY;
                    getHelper().smoothScrollBy((int) mScroller.getCurrVelocity(), distance, mScroller.getDuration() - mScroller.timePassed());
                    mScroller.forceFinished(true);
                    return;
                }
                scrollTo(0, currY);
            } else if (getHelper().isTop()) {
                scrollTo(0, currY);
            }
            // Asks for another frame, which calls computeScroll again until the scroller is done.
            invalidate();
        }
    }

    @Override
    public void scrollTo(int x, int y) {
        // With mMaxY 300, scrollTo(0, 420) lands at 300 and scrollTo(0, -50) lands at 0.
        if (y >= mMaxY) {
            y = mMaxY;
        } else if (y <= 0) {
            y = 0;
        }
        super.scrollTo(x, y);
    }
}

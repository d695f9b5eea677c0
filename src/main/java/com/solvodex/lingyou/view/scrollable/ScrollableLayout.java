package com.solvodex.lingyou.view.scrollable;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.Scroller;

/**
 * 头部可收起的竖直布局: 第一个子视图是头部, 上滑时先收起头部 (本布局滚动), 头部收起后交给里面的列表;
 * 下滑时列表到顶后再展开头部。在 draggableView 上的手势总由本布局处理。
 */
public class ScrollableLayout extends LinearLayout {
	private final Scroller mScroller;
	private final int mTouchSlop;
	private final int mMinFling;
	private VelocityTracker mVelocity;
	private CanScrollVerticallyDelegate mDelegate;
	private OnFlingOverListener mFlingOverListener;
	private View mDraggableView;
	private float mLastY;
	private float mDownY;
	private boolean mDragging;
	private boolean mDownOnDraggable;

	public ScrollableLayout(Context context) {
		this(context, null);
	}

	public ScrollableLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mScroller = new Scroller(context);
		ViewConfiguration vc = ViewConfiguration.get(context);
		mTouchSlop = vc.getScaledTouchSlop();
		mMinFling = vc.getScaledMinimumFlingVelocity();
	}

	public void setDraggableView(View view) {
		mDraggableView = view;
	}

	public void setCanScrollVerticallyDelegate(CanScrollVerticallyDelegate delegate) {
		mDelegate = delegate;
	}

	public void setOnFlingOverListener(OnFlingOverListener listener) {
		mFlingOverListener = listener;
	}

	/** 头部高度, 即最多可滚动的距离 */
	private int maxScroll() {
		return getChildCount() > 0 ? getChildAt(0).getMeasuredHeight() : 0;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (getChildCount() > 1) {
			// 头部以下的内容占满整个高度, 头部收起后正好填满
			View content = getChildAt(getChildCount() - 1);
			int h = MeasureSpec.getSize(heightMeasureSpec);
			content.measure(MeasureSpec.makeMeasureSpec(content.getMeasuredWidth(), MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
		}
	}

	private boolean innerCanScrollUp() {
		return mDelegate != null && mDelegate.canScrollVertically(-1);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				mDownY = mLastY = ev.getY();
				mDragging = false;
				mScroller.forceFinished(true);
				mDownOnDraggable = false;
				if (mDraggableView != null) {
					Rect r = new Rect();
					mDraggableView.getHitRect(r);
					mDownOnDraggable = r.contains((int) ev.getX(), (int) (ev.getY() + getScrollY()));
				}
				break;
			case MotionEvent.ACTION_MOVE:
				float dy = ev.getY() - mDownY;
				if (Math.abs(dy) > mTouchSlop) {
					boolean collapse = dy < 0 && getScrollY() < maxScroll();
					boolean expand = dy > 0 && getScrollY() > 0 && !innerCanScrollUp();
					if (collapse || expand || mDownOnDraggable) {
						mDragging = true;
						mLastY = ev.getY();
						return true;
					}
				}
				break;
			default:
				break;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (mVelocity == null) {
			mVelocity = VelocityTracker.obtain();
		}
		mVelocity.addMovement(ev);
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				mLastY = ev.getY();
				return true;
			case MotionEvent.ACTION_MOVE:
				scrollBy(0, (int) (mLastY - ev.getY()));
				mLastY = ev.getY();
				return true;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				mVelocity.computeCurrentVelocity(1000);
				int vy = (int) mVelocity.getYVelocity();
				if (Math.abs(vy) > mMinFling) {
					mScroller.fling(0, getScrollY(), 0, -vy, 0, 0, Integer.MIN_VALUE, Integer.MAX_VALUE);
					invalidate();
				}
				mVelocity.recycle();
				mVelocity = null;
				mDragging = false;
				return true;
			default:
				return true;
		}
	}

	@Override
	public void computeScroll() {
		if (mScroller.computeScrollOffset()) {
			int y = mScroller.getCurrY();
			if (y > maxScroll() && mFlingOverListener != null) {
				// 头部已收起, 剩下的惯性交给列表
				int left = mScroller.getFinalY() - y;
				long duration = mScroller.getDuration() - mScroller.timePassed();
				mScroller.forceFinished(true);
				scrollTo(0, maxScroll());
				mFlingOverListener.onFlingOver(left, Math.max(duration, 0));
				return;
			}
			scrollTo(0, y);
			invalidate();
		}
	}

	@Override
	public void scrollTo(int x, int y) {
		super.scrollTo(x, Math.max(0, Math.min(y, maxScroll())));
	}
}

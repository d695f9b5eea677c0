/*
 * Stacks a header above and a footer below a content view, and shifts all three by one pull offset
 * that tracks vertical drags at half the finger's speed. dispatchTouchEvent grows the offset only
 * while the content implements Pullable and reports it can move that way. On release it either
 * starts a refresh or a load at the threshold height, or springs back to zero. The state field
 * blocks new pulls until refreshFinish or loadmoreFinish resets it.
 */
package com.solvodex.lingyou.base.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 下拉刷新、上拉加载: 内容视图需实现 Pullable。下拉 (或上拉) 超过头部高度后松手开始刷新 (或加载),
 * 完成后调用 refreshFinish / loadmoreFinish (SUCCEED 或 FAIL)。
 * 布局中可以放 头部、内容、尾部 三个子视图, 只放内容时自动加上文字的头部和尾部。
 */
public class PullToRefreshLayout extends RelativeLayout {

	public interface OnRefreshListener {
		void onRefresh(PullToRefreshLayout pullToRefreshLayout);

		void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
	}

	public static final int SUCCEED = 0;
	public static final int FAIL = 1;

	private static final int INIT = 0;
	private static final int REFRESHING = 1;
	private static final int LOADING = 2;

	private OnRefreshListener mListener;
	private View mHeader;
	private View mContent;
	private View mFooter;
	private int mState = INIT;
	private float mLastY;
	/** 下拉为正, 上拉为负 */
	private float mPullY;
	private int mThreshold;

	public PullToRefreshLayout(Context context) {
		super(context);
	}

	public PullToRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		mListener = listener;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// With three or more children, the first three serve as header, content and footer; with
		// fewer, the first child is the content and two text labels are added.
		if (getChildCount() >= 3) {
			mHeader = getChildAt(0);
			mContent = getChildAt(1);
			mFooter = getChildAt(2);
		} else {
			mContent = getChildAt(0);
			mHeader = label("下拉刷新");
			mFooter = label("上拉加载更多");
			addView(mHeader);
			addView(mFooter);
		}
		// Trigger distance is 60dp, for example 180 px on a screen with density 3.0.
		mThreshold = (int) (60 * getResources().getDisplayMetrics().density);
	}

	private TextView label(String text) {
		TextView tv = new TextView(getContext());
		tv.setText(text);
		tv.setGravity(Gravity.CENTER);
		tv.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, (int) (60 * getResources().getDisplayMetrics().density)));
		return tv;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// At offset 0 the header and footer lie just outside the content; a pull of 90 moves
		// everything down 90 px and shows the header's bottom 90 px.
		int offset = (int) mPullY;
		mHeader.layout(0, offset - mHeader.getMeasuredHeight(), mHeader.getMeasuredWidth(), offset);
		mContent.layout(0, offset, mContent.getMeasuredWidth(), offset + mContent.getMeasuredHeight());
		int bottom = offset + mContent.getMeasuredHeight();
		mFooter.layout(0, bottom, mFooter.getMeasuredWidth(), bottom + mFooter.getMeasuredHeight());
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		Pullable pullable = mContent instanceof Pullable ? (Pullable) mContent : null;
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				mLastY = ev.getY();
				break;
			case MotionEvent.ACTION_MOVE:
				if (mState != INIT || pullable == null) {
					break;
				}
				// Halving the movement means a 40 px drag shifts the content by 20 px.
				float dy = (ev.getY() - mLastY) / 2f;
				mLastY = ev.getY();
				// A down pull may start only from zero and only when the content can pull down,
				// and it keeps going while the offset is positive; the clamp stops a single move
				// from crossing below zero.
				if ((mPullY > 0 || (dy > 0 && mPullY == 0 && pullable.canPullDown()))) {
					mPullY = Math.max(0, mPullY + dy);
					requestLayout();
					return true;
				}
				if ((mPullY < 0 || (dy < 0 && mPullY == 0 && pullable.canPullUp()))) {
					mPullY = Math.min(0, mPullY + dy);
					requestLayout();
					return true;
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// Past the threshold the offset locks at it, so the header stays shown while the
				// listener works; returning true keeps this release from reaching the children.
				if (mState == INIT && mPullY >= mThreshold) {
					mState = REFRESHING;
					mPullY = mThreshold;
					setLabel(mHeader, "正在刷新…");
					requestLayout();
					if (mListener != null) {
						mListener.onRefresh(this);
					}
					return true;
				} else if (mState == INIT && mPullY <= -mThreshold) {
					mState = LOADING;
					mPullY = -mThreshold;
					setLabel(mFooter, "正在加载…");
					requestLayout();
					if (mListener != null) {
						mListener.onLoadMore(this);
					}
					return true;
				} else if (mState == INIT && mPullY != 0) {
					mPullY = 0;
					requestLayout();
					return true;
				}
				break;
			default:
				break;
		}
		return super.dispatchTouchEvent(ev);
	}

	private static void setLabel(View v, String text) {
		if (v instanceof TextView) {
			((TextView) v).setText(text);
		}
	}

	/** 刷新结束 */
	public void refreshFinish(int refreshResult) {
		setLabel(mHeader, refreshResult == SUCCEED ? "下拉刷新" : "刷新失败");
		reset();
	}

	/** 加载结束 */
	public void loadmoreFinish(int refreshResult) {
		setLabel(mFooter, refreshResult == SUCCEED ? "上拉加载更多" : "加载失败");
		reset();
	}

	/**
	 * Back in INIT, the next drag can start a new pull.
	 */
	private void reset() {
		mState = INIT;
		mPullY = 0;
		requestLayout();
	}
}

/*
 * Adapts the base collapsible-header layout to an inner list through the helper returned by
 * getHelper. The helper reports the list as at its top when the delegate says it cannot scroll up,
 * and it hands leftover fling distance to the fling listener. A gesture that starts on the
 * draggable view counts as at the top for its whole length.
 */
package com.solvodex.lingyou.view.scrollable;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.solvodex.lingyou.adapter.personal.scrollablelayout.ScrollableHelper;

/**
 * 头部可收起的竖直布局 (收起和展开见 adapter.personal.scrollablelayout.ScrollableLayout):
 * 列表能否上滚由 CanScrollVerticallyDelegate 回答, 头部收起后剩下的惯性交给 OnFlingOverListener;
 * 在 draggableView 上按下的手势, 列表不在顶部也能展开头部。
 */
public class ScrollableLayout extends com.solvodex.lingyou.adapter.personal.scrollablelayout.ScrollableLayout {
	private CanScrollVerticallyDelegate mDelegate;
	private OnFlingOverListener mFlingOverListener;
	private View mDraggableView;
	private boolean mDownOnDraggable;
	private final ScrollableHelper mHelper = new ScrollableHelper() {
		@Override
		public boolean isTop() {
			// With no delegate set, the list always counts as at its top; the flag set on
			// ACTION_DOWN overrides the list's own answer.
			return mDownOnDraggable || mDelegate == null || !mDelegate.canScrollVertically(-1);
		}

		@Override
		public void smoothScrollBy(int velocityY, int distance, int duration) {
			if (mFlingOverListener != null) {
				// velocityY is dropped, and a negative duration is passed on as 0.
				mFlingOverListener.onFlingOver(distance, Math.max(duration, 0));
			}
		}
	};

	public ScrollableLayout(Context context) {
		this(context, null);
	}

	public ScrollableLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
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

	@Override
	public ScrollableHelper getHelper() {
		return mHelper;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			mDownOnDraggable = false;
			if (mDraggableView != null) {
				Rect r = new Rect();
				mDraggableView.getHitRect(r);
				// The hit rect is in this layout's content coordinates, so the scroll offset is
				// added to the touch y before testing. This runs before super, so the helper sees
				// the flag during the same gesture.
				mDownOnDraggable = r.contains((int) ev.getX(), (int) (ev.getY() + getScrollY()));
			}
		}
		return super.dispatchTouchEvent(ev);
	}
}

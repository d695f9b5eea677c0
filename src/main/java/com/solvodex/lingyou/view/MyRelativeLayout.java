/*
 * A RelativeLayout that claims every touch gesture for itself, so its children never receive
 * touches and the layout's own click handling sees the whole gesture.
 */
package com.solvodex.lingyou.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * 整块可点击的 RelativeLayout: 拦截子视图的触摸, 由自己处理点击。
 */
public class MyRelativeLayout extends RelativeLayout {
	public MyRelativeLayout(Context context) {
		super(context);
	}

	public MyRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Returning true for every event, ACTION_DOWN included, sends all later events of the
		// gesture to this layout's onTouchEvent.
		return true;
	}
}

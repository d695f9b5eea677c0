/*
 * A Gallery that passes each touch event to an optional GestureDetector and then lets normal
 * Gallery handling run, so gestures are detected without blocking swiping.
 */
package com.solvodex.lingyou.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.Gallery;

/**
 * 看大图的 Gallery: 触摸事件同时交给手势识别 (双击缩放、单击关闭)。
 */
@SuppressWarnings("deprecation")
public class PicGallery extends Gallery {
	/**
	 * These static screen-size fields are shared by all instances and are not read within this
	 * class.
	 */
	public static int screenWidth;
	public static int screenHeight;
	private GestureDetector mDetector;

	public PicGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setDetector(GestureDetector detector) {
		mDetector = detector;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (mDetector != null) {
			// The detector's result is ignored, so the Gallery always handles the event as well.
			mDetector.onTouchEvent(event);
		}
		return super.onTouchEvent(event);
	}
}

/*
 * An ImageView that clips its drawing to the largest circle centered in the padded content area.
 * It reuses one Path on every draw.
 */
package com.solvodex.lingyou.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * 圆形图片: 只画出内容区中间的圆。
 */
public class CircleImageView extends AppCompatImageView {
	private final Path mClip = new Path();

	public CircleImageView(Context context) {
		super(context);
	}

	public CircleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float w = getWidth() - getPaddingLeft() - getPaddingRight();
		float h = getHeight() - getPaddingTop() - getPaddingBottom();
		mClip.reset();
		// E.g. a 100x80 content box with no padding gives a circle centered at (50, 40) with
		// radius 40.
		mClip.addCircle(getPaddingLeft() + w / 2f, getPaddingTop() + h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
		// save and restore keep the clip from applying to anything drawn after the image.
		canvas.save();
		canvas.clipPath(mClip);
		super.onDraw(canvas);
		canvas.restore();
	}
}

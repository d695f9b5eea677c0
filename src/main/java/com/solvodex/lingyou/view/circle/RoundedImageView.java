/*
 * Clips the normal image drawing to a rounded rectangle inside the padding, with an 8dp corner
 * radius.
 */
package com.solvodex.lingyou.view.circle;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * 圆角图片 (圆角半径 8dp)
 */
public class RoundedImageView extends AppCompatImageView {
	/**
	 * The path and rectangle are reused on every draw so that onDraw allocates nothing.
	 */
	private final Path mClip = new Path();
	private final RectF mRect = new RectF();
	private final float mRadius;

	public RoundedImageView(Context context) {
		this(context, null);
	}

	public RoundedImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RoundedImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Example: at density 2 the radius is 16 px.
		mRadius = 8 * context.getResources().getDisplayMetrics().density;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The clip is rebuilt on every draw, so it follows any change in size or padding.
		mRect.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
		mClip.reset();
		mClip.addRoundRect(mRect, mRadius, mRadius, Path.Direction.CW);
		// save and restore limit the clip to this view's content; without restore, the clip would
		// stay on the canvas for whatever is drawn afterward.
		canvas.save();
		canvas.clipPath(mClip);
		super.onDraw(canvas);
		canvas.restore();
	}
}

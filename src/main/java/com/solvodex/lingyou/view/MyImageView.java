/*
 * Draws its drawable through an image matrix built from a zoom factor multiplied by a fit-to-view
 * scale. The matrix is rebuilt whenever the zoom, the view size or the drawable changes. Each
 * rebuild centres the scaled image in the view, so zooming in or out keeps the image centred.
 */
package com.solvodex.lingyou.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * 可缩放的图片: 以适应视图的比例为最小 (1), 最大 3 倍, zoomTo 以中心缩放。
 */
public class MyImageView extends ImageView {
	private static final float MAX_ZOOM = 3f;
	/**
	 * This is the zoom factor relative to the fit scale; at 1 the whole image just fits inside the
	 * view.
	 */
	private float mScale = 1f;

	public MyImageView(Context context) {
		super(context);
		// The MATRIX scale type is needed, or the matrix set in applyMatrix would not be used for
		// drawing.
		setScaleType(ScaleType.MATRIX);
	}

	public float getScale() {
		return mScale;
	}

	public float getMiniZoom() {
		return 1f;
	}

	public float getMaxZoom() {
		return MAX_ZOOM;
	}

	public void zoomTo(float scale) {
		mScale = scale;
		applyMatrix();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		applyMatrix();
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		applyMatrix();
	}

	@Override
	public void setImageResource(int resId) {
		super.setImageResource(resId);
		applyMatrix();
	}

	private void applyMatrix() {
		Drawable d = getDrawable();
		// Returns early before layout, when the width is 0, and for drawables without an intrinsic
		// size, because fit would divide by zero. onSizeChanged runs it again once the size is
		// known.
		if (d == null || getWidth() == 0 || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
			return;
		}
		// Example: a 1080x1920 view and a 540x540 image give fit = min(2, 3.56) = 2. With mScale
		// 1.5, s is 3, the image is 1620 px wide, and the x translation is (1080 - 1620) / 2 =
		// -270.
		float fit = Math.min((float) getWidth() / d.getIntrinsicWidth(), (float) getHeight() / d.getIntrinsicHeight());
		float s = fit * mScale;
		Matrix m = new Matrix();
		m.postScale(s, s);
		m.postTranslate((getWidth() - d.getIntrinsicWidth() * s) / 2f, (getHeight() - d.getIntrinsicHeight() * s) / 2f);
		setImageMatrix(m);
	}
}

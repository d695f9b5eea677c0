/*
 * Draws a pill-shaped switch with a round knob and flips its state on click; toggle calls the
 * listener, setToggleOn does not.
 */
package com.solvodex.lingyou.view.togglebutton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 开关: 点击切换开/关, 切换时回调 OnToggleChanged。
 */
public class ToggleButton extends View {

	public interface OnToggleChanged {
		void onToggle(boolean on);
	}

	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF mRect = new RectF();
	private boolean mToggleOn;
	private OnToggleChanged mListener;

	public ToggleButton(Context context) {
		this(context, null);
	}

	public ToggleButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				toggle();
			}
		});
	}

	public void toggle() {
		mToggleOn = !mToggleOn;
		invalidate();
		// The listener receives the value after the flip.
		if (mListener != null) {
			mListener.onToggle(mToggleOn);
		}
	}

	/** 设为开 (不回调) */
	public void setToggleOn() {
		mToggleOn = true;
		invalidate();
	}

	public void setOnToggleChanged(OnToggleChanged listener) {
		mListener = listener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float d = getResources().getDisplayMetrics().density;
		// The view asks for 50 by 30 dp; resolveSize lets an exact or tighter parent size win.
		setMeasuredDimension(resolveSize((int) (50 * d), widthMeasureSpec), resolveSize((int) (30 * d), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float h = getHeight();
		float w = getWidth();
		mRect.set(0, 0, w, h);
		mPaint.setColor(mToggleOn ? Color.rgb(76, 217, 100) : Color.LTGRAY);
		// A corner radius of half the height rounds the ends into semicircles.
		canvas.drawRoundRect(mRect, h / 2, h / 2, mPaint);
		mPaint.setColor(Color.WHITE);
		// The knob sits 2 px inside the track's edge.
		float r = h / 2 - 2;
		// The knob's center is half a height from the right end when on and from the left end when
		// off; on a 100 by 60 px view, that puts it at x 70 or x 30.
		canvas.drawCircle(mToggleOn ? w - h / 2 : h / 2, h / 2, r, mPaint);
	}
}

/*
 * Draws 27 labels stacked in equal rows and maps each touch's y position to a row. Moving onto a
 * new row highlights it, notifies the listener and shows the letter in the optional popup text
 * view. Lifting or cancelling clears the highlight and hides the popup. Every event is consumed,
 * so the bar keeps the whole gesture.
 */
package com.solvodex.lingyou.view.girdview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * 城市列表右侧的字母栏: 触摸到字母时回调, 并在提示框中显示该字母。
 */
public class SideBar extends View {

	public interface OnTouchingLetterChangedListener {
		void onTouchingLetterChanged(String s);
	}

	public static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N",
			"O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private OnTouchingLetterChangedListener mListener;
	private TextView mDialog;
	/**
	 * A value of -1 means no letter is highlighted.
	 */
	private int mChoose = -1;

	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Uses scaledDensity, so the text follows the user's font size setting.
		mPaint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
		mPaint.setTextAlign(Paint.Align.CENTER);
	}

	public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
		mListener = listener;
	}

	/** 触摸时显示当前字母的提示框 */
	public void showLetterDialogTextView(TextView dialog) {
		mDialog = dialog;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float h = getHeight() / (float) LETTERS.length;
		for (int i = 0; i < LETTERS.length; i++) {
			mPaint.setColor(i == mChoose ? Color.BLUE : Color.GRAY);
			// Each letter's baseline sits at the bottom of its row, h * i + h.
			canvas.drawText(LETTERS[i], getWidth() / 2f, h * i + h, mPaint);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// Example: with height 540 and y = 100, 100 / 540 * 27 truncates to 5, which is F. Touches
		// far enough past either end fall outside 0-26 and are ignored below.
		int index = (int) (event.getY() / getHeight() * LETTERS.length);
		if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
			mChoose = -1;
			if (mDialog != null) {
				mDialog.setVisibility(View.INVISIBLE);
			}
		} else if (index != mChoose && index >= 0 && index < LETTERS.length) {
			mChoose = index;
			if (mListener != null) {
				mListener.onTouchingLetterChanged(LETTERS[index]);
			}
			if (mDialog != null) {
				mDialog.setText(LETTERS[index]);
				mDialog.setVisibility(View.VISIBLE);
			}
		}
		invalidate();
		return true;
	}
}

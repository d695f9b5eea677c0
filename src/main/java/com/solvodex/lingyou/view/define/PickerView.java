/*
 * A vertical wheel that draws the selected string in the middle row and its neighbours above and
 * below, fading them by distance. Dragging builds up a pixel offset, and whenever the offset
 * passes half a row, the selection steps by one and the offset shifts back by a row. Releasing
 * resets the offset to zero. If the selection then differs from the one at touch-down,
 * onSelectedChanged reports it to the listener. In cyclic mode indices wrap around the list;
 * otherwise the wheel stops at the first and last items.
 */
package com.solvodex.lingyou.view.define;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择器: 中间一行是选中项, 上下各显示两项; 上下拖动切换, 松手后对齐到最近一项并回调。
 */
public class PickerView extends View {

	public interface onSelectListener {
		void onSelect(String text);
	}

	/**
	 * The view height is split into this many equal rows.
	 */
	private static final int VISIBLE_ITEMS = 5;
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mLinePaint = new Paint();
	/**
	 * These fields are protected, so subclasses can fill the data or set mCyclic directly.
	 */
	protected List<String> mData = new ArrayList<String>();
	protected int mSelected;
	protected boolean mCyclic;
	/**
	 * This is the rows' pixel displacement while dragging, brought back within about half a row
	 * after each move.
	 */
	private float mOffset;
	private float mLastY;
	/**
	 * Holds the selection at touch-down, so a change can be detected on release.
	 */
	private int mDownIndex;
	private onSelectListener mListener;

	public PickerView(Context context) {
		this(context, null);
	}

	public PickerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPaint.setTextAlign(Paint.Align.CENTER);
		mLinePaint.setColor(Color.LTGRAY);
	}

	public void setData(List<String> data) {
		// The list passed in is kept rather than copied, so later changes to it show up in the
		// wheel.
		mData = data == null ? new ArrayList<String>() : data;
		// Clamps the selection into the new range, using 0 for an empty list. Example: selection 9
		// with 4 new items becomes 3.
		mSelected = Math.min(mSelected, Math.max(mData.size() - 1, 0));
		invalidate();
	}

	/** 选中文字为 text 的一项 (没有时不变) */
	public void setSelected(String text) {
		int index = mData.indexOf(text);
		if (index >= 0) {
			mSelected = index;
			invalidate();
		}
	}

	public void setOnSelectListener(onSelectListener listener) {
		mListener = listener;
	}

	/** 选中项改变后 (松手对齐时) 调用 */
	protected void onSelectedChanged(int oldIndex, int newIndex) {
		if (mListener != null) {
			mListener.onSelect(mData.get(newIndex));
		}
	}

	private float itemHeight() {
		return getHeight() / (float) VISIBLE_ITEMS;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The default height is 5 rows of 40dp, so 400 px at density 2. resolveSize keeps it
		// unless the spec is exact or smaller.
		int defHeight = (int) (VISIBLE_ITEMS * 40 * getResources().getDisplayMetrics().density);
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(defHeight, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int size = mData.size();
		if (size == 0) {
			return;
		}
		float h = itemHeight();
		float centerY = getHeight() / 2f;
		mPaint.setTextSize(h * 0.45f);
		// i runs from -3 to 3, one row beyond the five visible on each side, so items sliding in
		// during a drag are already drawn.
		for (int i = -VISIBLE_ITEMS / 2 - 1; i <= VISIBLE_ITEMS / 2 + 1; i++) {
			int index = mSelected + i;
			if (mCyclic) {
				// The double modulo handles negative indices: -1 with 7 items gives ((-1 % 7) + 7)
				// % 7 = 6.
				index = ((index % size) + size) % size;
			} else if (index < 0 || index >= size) {
				continue;
			}
			float y = centerY + i * h + mOffset;
			// scale is 1 at the centre and 0 at the top or bottom edge, which maps to an alpha
			// from 80 up to 255.
			float scale = 1f - Math.min(Math.abs(y - centerY) / (getHeight() / 2f), 1f);
			// The centre item stays black only while the drag is less than half a row.
			mPaint.setColor(i == 0 && Math.abs(mOffset) < h / 2 ? Color.BLACK : Color.GRAY);
			mPaint.setAlpha((int) (80 + 175 * scale));
			// Shifting the baseline by half of (ascent + descent) centres the text vertically on
			// y.
			canvas.drawText(mData.get(index), getWidth() / 2f, y - (mPaint.ascent() + mPaint.descent()) / 2f, mPaint);
		}
		canvas.drawLine(0, centerY - h / 2, getWidth(), centerY - h / 2, mLinePaint);
		canvas.drawLine(0, centerY + h / 2, getWidth(), centerY + h / 2, mLinePaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (mData.isEmpty()) {
			return false;
		}
		float h = itemHeight();
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				mLastY = event.getY();
				mDownIndex = mSelected;
				// Stops parents such as scroll views from taking over the vertical drag.
				getParent().requestDisallowInterceptTouchEvent(true);
				return true;
			case MotionEvent.ACTION_MOVE:
				mOffset += event.getY() - mLastY;
				mLastY = event.getY();
				// Example: with h = 80, a drag down of 100 px makes the offset 100 > 40, so it
				// becomes 20 and the selection moves one item up.
				while (mOffset > h / 2 && (mCyclic || mSelected > 0)) {
					mOffset -= h;
					mSelected = mCyclic ? (mSelected - 1 + mData.size()) % mData.size() : mSelected - 1;
				}
				while (mOffset < -h / 2 && (mCyclic || mSelected < mData.size() - 1)) {
					mOffset += h;
					mSelected = mCyclic ? (mSelected + 1) % mData.size() : mSelected + 1;
				}
				invalidate();
				return true;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// The selection already stepped during the moves, so resetting the offset snaps
				// the wheel to the nearest row.
				mOffset = 0;
				invalidate();
				if (mSelected != mDownIndex) {
					onSelectedChanged(mDownIndex, mSelected);
				}
				return true;
			default:
				return true;
		}
	}
}

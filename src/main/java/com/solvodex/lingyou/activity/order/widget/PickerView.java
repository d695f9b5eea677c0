/*
 * Draws the selected item and its neighbours centred on a moving offset. Drags shift that offset
 * and step the selection one row at a time, and on release the offset snaps to zero and the
 * listener gets the selected text. setData and setSelected only change state and redraw.
 */
package com.solvodex.lingyou.activity.order.widget;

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
 * 竖向文字滚轮：中间一行为选中项；拖动时各行移动，松手后离中间最近的一行成为选中项并通知监听器；
 * setData 选中列表中间的一项
 */
public class PickerView extends View {

	private List<String> mDataList = new ArrayList<String>();
	private int mCurrentSelected;
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Row height is fixed at 40dp and sets both row spacing and text size.
	 */
	private float mRowHeight;
	private float mLastDownY;
	/**
	 * Vertical offset of the centre row from the middle of the view while dragging; kept within
	 * half a row while there are rows left to step to.
	 */
	private float mMoveLen;
	private onSelectListener mSelectListener;

	public PickerView(Context context) {
		this(context, null);
	}

	public PickerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = context.getResources().getDisplayMetrics().density;
		mRowHeight = 40 * density;
		mPaint.setTextAlign(Paint.Align.CENTER);
	}

	public void setOnSelectListener(onSelectListener listener) {
		mSelectListener = listener;
	}

	public void setData(List<String> datas) {
		mDataList = datas;
		mCurrentSelected = datas.size() / 2;
		invalidate();
	}

	/**
	 * The index must lie inside the data list, because a release calls get(mCurrentSelected) on
	 * it.
	 */
	public void setSelected(int selected) {
		mCurrentSelected = selected;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (mDataList.isEmpty()) {
			return;
		}
		float centerY = getHeight() / 2f + mMoveLen;
		float x = getWidth() / 2f;
		// Rows needed on each side to fill the view: a 200px view with 40px rows gives 200/40/2 =
		// 2.5, truncated to 2, plus 1, so rows -3 to 3 are drawn.
		int visible = (int) (getHeight() / mRowHeight / 2) + 1;
		for (int i = -visible; i <= visible; i++) {
			int index = mCurrentSelected + i;
			if (index < 0 || index >= mDataList.size()) {
				continue;
			}
			float y = centerY + i * mRowHeight;
			boolean selected = i == 0;
			mPaint.setTextSize(mRowHeight * (selected ? 0.5f : 0.4f));
			mPaint.setColor(selected ? Color.BLACK : Color.GRAY);
			Paint.FontMetrics fm = mPaint.getFontMetrics();
			// Subtracting half of ascent plus descent moves the baseline so the glyphs are centred
			// on y rather than sitting on it.
			canvas.drawText(mDataList.get(index), x, y - (fm.ascent + fm.descent) / 2, mPaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mLastDownY = event.getY();
			// Returning true on DOWN is what makes the view receive the following MOVE and UP
			// events.
			return true;
		case MotionEvent.ACTION_MOVE:
			mMoveLen += event.getY() - mLastDownY;
			mLastDownY = event.getY();
			// 移过中间的整行改变选中项
			while (mMoveLen > mRowHeight / 2 && mCurrentSelected > 0) {
				// With 40px rows, a drag of 30px down exceeds the 20px half row, so the offset
				// becomes -10 and the previous item is selected; at index 0 the offset just keeps
				// growing.
				mMoveLen -= mRowHeight;
				mCurrentSelected--;
			}
			while (mMoveLen < -mRowHeight / 2 && mCurrentSelected < mDataList.size() - 1) {
				mMoveLen += mRowHeight;
				mCurrentSelected++;
			}
			invalidate();
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Resetting the offset snaps the selected row back to the centre before the listener
			// is told.
			mMoveLen = 0;
			invalidate();
			if (mSelectListener != null && !mDataList.isEmpty()) {
				mSelectListener.onSelect(mDataList.get(mCurrentSelected));
			}
			return true;
		default:
			return super.onTouchEvent(event);
		}
	}

	public interface onSelectListener {
		void onSelect(String text);
	}
}

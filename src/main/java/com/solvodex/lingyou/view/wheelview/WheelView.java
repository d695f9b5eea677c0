/*
 * Wraps PickerView with a wheel-style API. setViewAdapter turns the adapter's views into strings
 * for setData. Both setCurrentItem and PickerView's selection hook notify every registered change
 * listener with the old and new index.
 */
package com.solvodex.lingyou.view.wheelview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.solvodex.lingyou.view.define.PickerView;
import com.solvodex.lingyou.view.wheelview.adapters.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮: 项目来自 WheelViewAdapter (显示各项的文字), 选中项改变时通知 OnWheelChangedListener。
 */
public class WheelView extends PickerView {
	private final List<OnWheelChangedListener> mChangingListeners = new ArrayList<OnWheelChangedListener>();

	public WheelView(Context context) {
		super(context);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setViewAdapter(WheelViewAdapter adapter) {
		List<String> items = new ArrayList<String>();
		for (int i = 0; i < adapter.getItemsCount(); i++) {
			// A null convertView and parent ask the adapter for a fresh view just to read its
			// text. A view that is not a TextView shows its index instead.
			View v = adapter.getItem(i, null, null);
			items.add(v instanceof TextView ? ((TextView) v).getText().toString() : String.valueOf(i));
		}
		setData(items);
	}

	public void setCurrentItem(int index) {
		// Out-of-range or unchanged indexes are ignored and notify no one.
		if (index >= 0 && index < mData.size() && index != mSelected) {
			int old = mSelected;
			mSelected = index;
			invalidate();
			notifyChanged(old, index);
		}
	}

	public int getCurrentItem() {
		return mSelected;
	}

	public void setCyclic(boolean cyclic) {
		mCyclic = cyclic;
		invalidate();
	}

	/** 是否在上下边缘画渐隐阴影 (此滚轮以文字透明度表现远近, 不另画阴影) */
	public void setDrawShadows(boolean drawShadows) {
		setVerticalFadingEdgeEnabled(drawShadows);
	}

	public void setWheelBackground(int resource) {
		setBackgroundResource(resource);
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		mChangingListeners.add(listener);
	}

	@Override
	protected void onSelectedChanged(int oldIndex, int newIndex) {
		super.onSelectedChanged(oldIndex, newIndex);
		// Forwards changes made by the picker itself, so listeners hear about them as well as
		// about setCurrentItem.
		notifyChanged(oldIndex, newIndex);
	}

	private void notifyChanged(int oldIndex, int newIndex) {
		for (OnWheelChangedListener l : mChangingListeners) {
			l.onChanged(this, oldIndex, newIndex);
		}
	}
}

/*
 * Shows arbitrary objects in the PickerView by converting each one to display text. When the
 * selection changes, it maps the selected index back to the original object for
 * OnItemSelectedListener.
 */
package com.solvodex.lingyou.WheelPicker;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;

import com.solvodex.lingyou.view.define.PickerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择器: 数据项显示 IPickerData.getPickerViewText() (其它对象显示 toString()),
 * 选中项改变时回调 OnItemSelectedListener。
 */
public class WheelPicker extends PickerView implements IDebug {

	public interface OnItemSelectedListener {
		void onItemSelected(WheelPicker picker, Object data, int position);
	}

	private List<?> mItems = new ArrayList<Object>();
	private OnItemSelectedListener mItemSelectedListener;
	private boolean isDebug;

	public WheelPicker(Context context) {
		super(context);
	}

	public WheelPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@SuppressWarnings({"rawtypes", "unchecked"})
	@Override
	public void setData(List data) {
		// mItems keeps the raw list in the same order as texts, so a picker index from
		// onSelectedChanged indexes mItems directly; null becomes an empty list.
		mItems = data == null ? new ArrayList<Object>() : data;
		List<String> texts = new ArrayList<String>();
		for (Object o : mItems) {
			// String.valueOf turns a null element into "null" rather than throwing.
			texts.add(o instanceof IPickerData ? ((IPickerData) o).getPickerViewText() : String.valueOf(o));
		}
		super.setData(texts);
	}

	public void setOnItemSelectedListener(OnItemSelectedListener listener) {
		mItemSelectedListener = listener;
	}

	@Override
	protected void onSelectedChanged(int oldIndex, int newIndex) {
		super.onSelectedChanged(oldIndex, newIndex);
		if (isDebug) {
			Log.d("WheelPicker", "selected " + newIndex);
		}
		if (mItemSelectedListener != null) {
			// newIndex must lie within mItems, because it is not range-checked here.
			mItemSelectedListener.onItemSelected(this, mItems.get(newIndex), newIndex);
		}
	}

	@Override
	public void setDebug(boolean isDebug) {
		this.isDebug = isDebug;
	}
}

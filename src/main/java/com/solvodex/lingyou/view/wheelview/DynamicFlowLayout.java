/*
 * Adds tag TextViews to a flow layout and sends every tag's click to one listener, which can tell
 * tags apart by the id passed to addTextView.
 */
package com.solvodex.lingyou.view.wheelview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.solvodex.lingyou.view.FlowLayout;

/**
 * 可点击的标签流式布局: addTextView(id, 文字) 添加标签 (视图id即为该id), 点击时回调。
 */
public class DynamicFlowLayout extends FlowLayout {

	public interface OnTagItemClickListener {
		void onClick(View v);
	}

	private OnTagItemClickListener mListener;

	public DynamicFlowLayout(Context context) {
		this(context, null);
	}

	public DynamicFlowLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		int space = (int) (10 * context.getResources().getDisplayMetrics().density);
		// The same 10 dp value goes to both spacing arguments.
		setSpace(space, space);
	}

	public void setOnTagItemClickListener(OnTagItemClickListener listener) {
		mListener = listener;
	}

	public void addTextView(int id, String text) {
		TextView tv = new TextView(getContext());
		// Tags are told apart by this id; duplicate ids are not checked.
		tv.setId(id);
		tv.setText(text);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
		int pad = (int) (8 * getResources().getDisplayMetrics().density);
		// Padding is 8 dp left and right and 4 dp top and bottom.
		tv.setPadding(pad, pad / 2, pad, pad / 2);
		tv.setBackgroundResource(android.R.drawable.editbox_background);
		tv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clicks made while no listener is set are ignored.
				if (mListener != null) {
					mListener.onClick(v);
				}
			}
		});
		addView(tv);
	}
}

/*
 * Shows text in a vertical layout with a toggle line below it. Measuring uses the full line count
 * to decide whether the toggle appears and whether the text is clipped to four lines. Clicks flip
 * mCollapsed and trigger a new measure.
 */
package com.solvodex.lingyou.view.textview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 可展开的文字: 默认最多显示 4 行, 超出时下方显示 "展开"/"收起" 切换。
 */
public class ExpandableTextView extends LinearLayout implements View.OnClickListener {
	private static final int MAX_COLLAPSED_LINES = 4;
	private final TextView mText;
	private final TextView mToggle;
	private boolean mCollapsed = true;

	public ExpandableTextView(Context context) {
		this(context, null);
	}

	public ExpandableTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mText = new TextView(context);
		mToggle = new TextView(context);
		mToggle.setGravity(Gravity.END);
		mToggle.setVisibility(GONE);
		mToggle.setOnClickListener(this);
		addView(mText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		addView(mToggle, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	public void setText(CharSequence text) {
		mCollapsed = true;
		mText.setText(text);
		mText.setMaxLines(Integer.MAX_VALUE);
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The first pass runs with no line limit and the toggle hidden, so getLineCount reports
		// the text's full length.
		mText.setMaxLines(Integer.MAX_VALUE);
		mToggle.setVisibility(GONE);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (mText.getLineCount() <= MAX_COLLAPSED_LINES) {
			return;
		}
		mToggle.setVisibility(VISIBLE);
		mToggle.setText(mCollapsed ? "展开" : "收起");
		if (mCollapsed) {
			mText.setMaxLines(MAX_COLLAPSED_LINES);
		}
		// The layout is measured again because the toggle's visibility and the line limit changed
		// after the first pass.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	public void onClick(View v) {
		// This only requests layout; onMeasure applies the new state.
		mCollapsed = !mCollapsed;
		requestLayout();
	}
}

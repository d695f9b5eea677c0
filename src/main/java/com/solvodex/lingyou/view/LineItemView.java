/*
 * Builds a horizontal row in code from two TextViews. The title takes its natural width, and the
 * content takes the rest with its text aligned to the end. The title is read once from the XML
 * attribute, while the content and its color are set later through the setters.
 */
package com.solvodex.lingyou.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvodex.lingyou.R;

/**
 * 一行 "标题: 内容": 标题来自布局属性 app:lineTitle, 内容由 setContent 设置。
 */
public class LineItemView extends LinearLayout {
	private final TextView mTitle;
	private final TextView mContent;

	public LineItemView(Context context) {
		this(context, null);
	}

	public LineItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		// Truncates 12dp to whole pixels, e.g. 36 at density 3.
		int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
		setPadding(pad, pad, pad, pad);
		mTitle = new TextView(context);
		mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		mContent = new TextView(context);
		mContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		mContent.setGravity(Gravity.END);
		addView(mTitle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		// Width 0 with weight 1 lets the content fill whatever the title leaves.
		addView(mContent, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
		// With the one-argument constructor attrs is null, so the title stays empty.
		if (attrs != null) {
			TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LineItemView);
			mTitle.setText(a.getString(R.styleable.LineItemView_lineTitle));
			// Recycles the TypedArray right after reading, as its API requires.
			a.recycle();
		}
	}

	public void setContent(CharSequence content) {
		mContent.setText(content);
	}

	public void setContentTextColor(int color) {
		mContent.setTextColor(color);
	}
}

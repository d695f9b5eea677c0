/*
 * Fills a FlowLayout with plain TextView tags built from a list of strings. The given spacing sets
 * both the gaps between tags and their inner padding.
 */
package com.solvodex.lingyou.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import java.util.List;

/**
 * 标签流式布局: setTags 用一组文字生成标签 (替换原有标签)。
 */
public class DynamicTagFlowLayout extends FlowLayout {

	public DynamicTagFlowLayout(Context context) {
		super(context);
	}

	public DynamicTagFlowLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * @param tags            标签文字
	 * @param horizontalSpace 横向间距 (像素)
	 * @param verticalSpace   纵向间距 (像素)
	 */
	public void setTags(List<String> tags, int horizontalSpace, int verticalSpace) {
		removeAllViews();
		setSpace(horizontalSpace, verticalSpace);
		int padH = horizontalSpace;
		// E.g. spaces 30 and 12 give 30 px padding left and right and 4 px top and bottom.
		int padV = verticalSpace / 3;
		for (String tag : tags) {
			TextView tv = new TextView(getContext());
			tv.setText(tag);
			tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
			tv.setPadding(padH, padV, padH, padV);
			// Uses the platform's editbox background as the tag frame.
			tv.setBackgroundResource(android.R.drawable.editbox_background);
			addView(tv);
		}
	}
}

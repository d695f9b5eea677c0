/*
 * Adds no behaviour: both constructors forward to RoundedImageView, so this view draws with that
 * class's 8dp rounded-corner clipping.
 */
package com.solvodex.lingyou.view;

import android.content.Context;
import android.util.AttributeSet;

import com.solvodex.lingyou.view.circle.RoundedImageView;

/**
 * 圆角矩形图片 (与 RoundedImageView 相同)
 */
public class RounndRectImageView extends RoundedImageView {
	public RounndRectImageView(Context context) {
		super(context);
	}

	public RounndRectImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}

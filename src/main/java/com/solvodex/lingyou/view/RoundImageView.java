/*
 * Adds no behaviour: both constructors pass straight to CircleImageView, giving the same view
 * under another name.
 */
package com.solvodex.lingyou.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 圆形图片 (与 CircleImageView 相同)
 */
public class RoundImageView extends CircleImageView {
	public RoundImageView(Context context) {
		super(context);
	}

	public RoundImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}

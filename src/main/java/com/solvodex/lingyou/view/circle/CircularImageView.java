/*
 * Adds no behaviour: each of the three constructors forwards to the matching CircleImageView
 * constructor, giving that view under another name in this package.
 */
package com.solvodex.lingyou.view.circle;

import android.content.Context;
import android.util.AttributeSet;

import com.solvodex.lingyou.view.CircleImageView;

/**
 * 圆形头像 (与 CircleImageView 相同)
 */
public class CircularImageView extends CircleImageView {
	public CircularImageView(Context context) {
		super(context);
	}

	public CircularImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CircularImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}

/*
 * Passes a drawable resource to DividerItemDecoration in place of the theme's list divider, with
 * the same orientation handling.
 */
package com.solvodex.lingyou.view.recylerview;

import android.content.Context;
import android.support.v4.content.ContextCompat;

/**
 * 用指定图片 (drawableId) 作分割线的列表分割线。
 */
public class CustomDividerItemDecoration extends DividerItemDecoration {
	public CustomDividerItemDecoration(Context context, int orientation, int drawableId) {
		super(orientation, ContextCompat.getDrawable(context, drawableId));
	}
}

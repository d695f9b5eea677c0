/*
 * Shows or hides a view and converts dp to pixels.
 */
package com.solvodex.lingyou.util;

import android.content.Context;
import android.view.View;

/**
 * 视图工具
 */
public class ViewUtil {
	public static void showView(View view) {
		view.setVisibility(View.VISIBLE);
	}

	public static void hideView(View view) {
		// GONE also removes the view from layout, unlike INVISIBLE.
		view.setVisibility(View.GONE);
	}

	public static int dip2px(float dip, Context context) {
		// Adds 0.5 before truncating, which rounds to the nearest pixel.
		return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}

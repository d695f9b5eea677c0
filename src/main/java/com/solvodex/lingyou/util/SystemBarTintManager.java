/*
 * Draws a colored strip where the status bar sits when the window is see-through. The constructor
 * builds one plain View, sizes it to the system status bar height, pins it to the top of the decor
 * view and leaves it hidden. setStatusBarTintEnabled then shows or hides it, and
 * setStatusBarTintResource paints its background.
 */
package com.solvodex.lingyou.util;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 透明状态栏下, 在状态栏位置放一个着色的视图。
 */
public class SystemBarTintManager {
	private final View mStatusBarTintView;

	public SystemBarTintManager(Activity activity) {
		ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
		mStatusBarTintView = new View(activity);
		// Looks up the platform's own status_bar_height dimension; if it is not found the strip
		// gets height 0 and stays invisible even when enabled.
		int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
		int height = id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height);
		params.gravity = Gravity.TOP;
		mStatusBarTintView.setLayoutParams(params);
		mStatusBarTintView.setVisibility(View.GONE);
		decor.addView(mStatusBarTintView);
	}

	public void setStatusBarTintEnabled(boolean enabled) {
		mStatusBarTintView.setVisibility(enabled ? View.VISIBLE : View.GONE);
	}

	public void setStatusBarTintResource(int res) {
		mStatusBarTintView.setBackgroundResource(res);
	}
}

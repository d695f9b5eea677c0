/*
 * Adjusts the status bar: dark icons from Android M on, and a solid background color from Lollipop
 * on. On older versions both calls leave the window unchanged.
 */
package com.solvodex.lingyou.util;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

/**
 * 状态栏
 */
public class ToolStatusBar {
	/** 亮色状态栏(深色文字); 返回 3 表示已设置, 0 表示系统不支持 */
	public static int statusBarLightMode(Activity activity) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			View decor = activity.getWindow().getDecorView();
			// ORs the flag into the current flags, so other system UI flags stay set.
			decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
			return 3;
		}
		return 0;
	}

	/** 状态栏颜色 */
	public static void setStatusBarColor(Activity activity, int colorId) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			// colorId is a color resource id resolved here; the window flag above is needed for
			// this color to be drawn.
			activity.getWindow().setStatusBarColor(activity.getResources().getColor(colorId));
		}
	}
}

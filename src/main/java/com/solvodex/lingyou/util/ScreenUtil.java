/*
 * Stores the activity's display size in pixels in the static MyApplication.screenWidth and
 * screenHeight, for code that reads them later.
 */
package com.solvodex.lingyou.util;

import android.app.Activity;
import android.util.DisplayMetrics;

import com.solvodex.lingyou.MyApplication;

/**
 * 读取屏幕宽高保存到 MyApplication.screenWidth / screenHeight。
 */
public class ScreenUtil {
	public static void getScreenWidthAndHeight(Activity activity) {
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		MyApplication.screenWidth = dm.widthPixels;
		MyApplication.screenHeight = dm.heightPixels;
	}
}

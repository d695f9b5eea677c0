/*
 * Static helpers for dp conversion, window and soft keyboard sizes, and hiding the keyboard. The
 * keyboard checks compare the decor root height against the window's visible frame.
 */
package com.solvodex.lingyou.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.solvodex.lingyou.MyApplication;

/**
 * 键盘和窗口尺寸
 */
public class SystemUtils {
	public static int dip2px(float dip) {
		// Uses the application context's density and adds 0.5 before truncating, e.g. 3dp at
		// density 1.5 gives 4.5 + 0.5 = 5 px.
		return (int) (dip * MyApplication.getContext().getResources().getDisplayMetrics().density + 0.5f);
	}

	/** 窗口可见区域的高度 */
	public static int getAppContentHeight(Activity activity) {
		Rect r = new Rect();
		activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
		return r.bottom - r.top;
	}

	/** 软键盘高度: 屏幕高度减去可见区域的底部 */
	public static int getKeyboardHeight(Activity activity) {
		Rect r = new Rect();
		View decor = activity.getWindow().getDecorView();
		decor.getWindowVisibleDisplayFrame(r);
		// Whatever lies below the visible frame counts as keyboard; a negative result is clamped
		// to 0.
		int height = decor.getRootView().getHeight() - r.bottom;
		return Math.max(height, 0);
	}

	/** 软键盘高度超过屏幕的1/4时认为键盘已弹出 */
	public static boolean isKeyBoardShow(Activity activity) {
		View decor = activity.getWindow().getDecorView();
		// Uses integer division, e.g. a root of 1920 px gives a threshold of 480, so a 600 px
		// keyboard counts as shown.
		return getKeyboardHeight(activity) > decor.getRootView().getHeight() / 4;
	}

	public static void hideSoftInput(View view) {
		InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}
}

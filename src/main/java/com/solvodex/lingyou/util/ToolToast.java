/*
 * Shows short or long toasts. The one-argument forms use the application context from
 * MyApplication, so they need no Activity. Like any Toast, call them on a Looper thread, normally
 * the main one.
 */
package com.solvodex.lingyou.util;

import android.content.Context;
import android.widget.Toast;

import com.solvodex.lingyou.MyApplication;

/**
 * 全局Toast
 */
public class ToolToast {
	public static void showShort(String msg) {
		showShort(MyApplication.getContext(), msg);
	}

	public static void showLong(String msg) {
		showLong(MyApplication.getContext(), msg);
	}

	public static void showShort(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	public static void showLong(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
	}
}

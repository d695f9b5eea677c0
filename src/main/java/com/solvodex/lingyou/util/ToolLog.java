/*
 * Logs errors and debug lines through android.util.Log, under the tag "lingyou" by default, only
 * while the public DEBUG flag is true.
 */
package com.solvodex.lingyou.util;

import android.util.Log;

/**
 * 日志, 仅在 DEBUG 时输出
 */
public class ToolLog {
	public static boolean DEBUG = true;
	private static final String TAG = "lingyou";

	public static void e(String msg) {
		e(TAG, msg);
	}

	public static void e(String tag, String msg) {
		if (DEBUG) {
			// String.valueOf turns a null message into "null" before it reaches Log.
			Log.e(tag, String.valueOf(msg));
		}
	}

	public static void d(String tag, String msg) {
		if (DEBUG) {
			Log.d(tag, String.valueOf(msg));
		}
	}
}

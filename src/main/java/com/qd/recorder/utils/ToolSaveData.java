/*
 * Stores and reads strings in the app-private preferences file save_data; saveData uses commit, so
 * the write finishes before it returns.
 */
package com.qd.recorder.utils;

import android.content.Context;

/**
 * 简单数据保存, SharedPreferences "save_data"; 没有的键读出 ""。
 */
public class ToolSaveData {
	private static final String NAME = "save_data";

	public static void saveData(Context context, String key, String value) {
		context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putString(key, value).commit();
	}

	public static String getData(Context context, String key) {
		return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getString(key, "");
	}
}

/*
 * Stores strings under keys in the private "cache_config" preferences. Reading a key that is
 * absent gives "".
 */
package com.solvodex.lingyou.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 简单的键值缓存, 保存在 SharedPreferences "cache_config" 中; 没有的键读出 ""。
 */
public class CacheUtils {
	private static final String NAME = "cache_config";

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}

	public static String getString(Context context, String key) {
		return prefs(context).getString(key, "");
	}

	public static void setString(Context context, String key, String value) {
		// commit blocks the calling thread until the value is written to disk.
		prefs(context).edit().putString(key, value).commit();
	}
}

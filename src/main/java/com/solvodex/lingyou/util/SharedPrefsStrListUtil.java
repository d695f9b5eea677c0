/*
 * Stores a string list in the private "str_list" preferences as a count plus one entry per index.
 * For key "tags" and the list [x, y] that is tagssize=2, tags0=x, tags1=y. A list that was never
 * stored reads back as empty.
 */
package com.solvodex.lingyou.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

/**
 * 在 SharedPreferences 中保存字符串列表: key + "size" 记数量, key + 序号 记各项。
 */
public class SharedPrefsStrListUtil {
	private static final String NAME = "str_list";

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}

	public static void putStrListValue(Context context, String key, List<String> list) {
		// Clearing first removes the extra entries of a longer old list, which the new count would
		// otherwise leave in storage. This clearing is committed on its own, before the new list
		// is written.
		removeStrList(context, key);
		SharedPreferences.Editor editor = prefs(context).edit();
		editor.putInt(key + "size", list.size());
		for (int i = 0; i < list.size(); i++) {
			editor.putString(key + i, list.get(i));
		}
		editor.commit();
	}

	public static List<String> getStrListValue(Context context, String key) {
		SharedPreferences sp = prefs(context);
		int size = sp.getInt(key + "size", 0);
		List<String> list = new ArrayList<String>();
		for (int i = 0; i < size; i++) {
			// An item that is absent reads as "".
			list.add(sp.getString(key + i, ""));
		}
		return list;
	}

	public static void removeStrList(Context context, String key) {
		SharedPreferences sp = prefs(context);
		int size = sp.getInt(key + "size", 0);
		SharedPreferences.Editor editor = sp.edit();
		for (int i = 0; i < size; i++) {
			editor.remove(key + i);
		}
		editor.remove(key + "size").commit();
	}
}

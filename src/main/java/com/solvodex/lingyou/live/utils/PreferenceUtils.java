/*
 * Reads and writes string and boolean settings in the private preference file NAME, looking it up
 * on each call through the application context.
 */
package com.solvodex.lingyou.live.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 直播部分的设置，存在一个偏好设置文件里
 */
public class PreferenceUtils {

    public static final String NAME = "live_prefs";

    private static SharedPreferences prefs() {
        return HnUiUtils.getContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public static void setString(String key, String value) {
        // apply writes to disk in the background, but the next get sees the new value at once.
        prefs().edit().putString(key, value).apply();
    }

    /**
     * defValue is returned when the key is missing.
     */
    public static boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public static void setBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }
}

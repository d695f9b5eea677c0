/*
 * Static access to the application Context from MyApplication and, through it, to resources,
 * strings, string arrays and colors; it can also set an activity window to full screen. Each
 * method depends on MyApplication.getContext() already returning a context.
 */
package com.solvodex.lingyou.live.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.WindowManager;

import com.solvodex.lingyou.MyApplication;

/**
 * 无 Context 时取应用的 Context 和资源
 */
public class HnUiUtils {

    public static Context getContext() {
        return MyApplication.getContext();
    }

    public static Resources getResources() {
        return getContext().getResources();
    }

    public static String getString(int resId) {
        return getResources().getString(resId);
    }

    public static String[] getStrings(int resId) {
        return getResources().getStringArray(resId);
    }

    public static int getColor(int resId) {
        return getResources().getColor(resId);
    }

    public static void setFullScreen(Activity activity) {
        // Passing the same flag as both value and mask sets only FLAG_FULLSCREEN and leaves the
        // other window flags alone.
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}

/*
 * Reads screen height and width in pixels from the display metrics of the given context's
 * resources.
 */
package com.solvodex.lingyou.live.adapter.recycleradapter;

import android.content.Context;

public class Utils {

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}

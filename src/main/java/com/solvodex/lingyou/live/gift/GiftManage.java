/*
 * Keeps a static application context for the gift views.
 */
package com.solvodex.lingyou.live.gift;

import android.content.Context;

/**
 * 保存直播间礼物视图用的应用 Context
 */
public class GiftManage {

    private static Context context;

    public static void init(Context ctx) {
        // Stores the application context rather than ctx itself, so the caller is not held; ctx
        // must not be null.
        context = ctx.getApplicationContext();
    }
}

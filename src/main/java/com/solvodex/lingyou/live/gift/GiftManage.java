package com.solvodex.lingyou.live.gift;

import android.content.Context;

/**
 * Keeps the application context of the room's gift views.
 */
public class GiftManage {

    private static Context context;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }
}

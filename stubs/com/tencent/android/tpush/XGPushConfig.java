/*
 * 代替信鸽推送 SDK 的 XGPushConfig。
 */
package com.tencent.android.tpush;

import android.content.Context;

public class XGPushConfig {
    static boolean debug;

    public static void enableDebug(Context context, boolean enable) {
        // Only stores the flag, unlike XG, which turns on its debug logs.
        debug = enable;
    }
}

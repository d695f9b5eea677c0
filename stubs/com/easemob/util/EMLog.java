/*
 * 代替环信聊天 SDK 的 EMLog（记到 android.util.Log）。
 */
package com.easemob.util;

import android.util.Log;

public class EMLog {
    public static void d(String tag, String msg) { Log.d(tag, msg); }
}

/*
 * Shows Android Toast messages. The short and long overloads take the application context from
 * MyApplication.getContext(), and the int overloads look up a string resource through that
 * context. Every overload then calls showToast, which builds the Toast and shows it.
 */
package com.solvodex.lingyou.live.utils;

import android.content.Context;
import android.widget.Toast;

import com.solvodex.lingyou.MyApplication;

public class HnToast {
    public static void showToastShort(String msg) {
        showToast(MyApplication.getContext(), msg, Toast.LENGTH_SHORT);
    }

    public static void showToastLong(String msg) {
        showToast(MyApplication.getContext(), msg, Toast.LENGTH_LONG);
    }

    public static void showToastShort(int strRes) {
        showToast(MyApplication.getContext(), MyApplication.getContext().getString(strRes), Toast.LENGTH_SHORT);
    }

    public static void showToastLong(int strRes) {
        showToast(MyApplication.getContext(), MyApplication.getContext().getString(strRes), Toast.LENGTH_LONG);
    }

    /**
     * Toast.makeText needs a thread with a Looper, so call it from the main thread.
     */
    public static void showToast(Context context, String msg, int duration) {
        Toast.makeText(context, msg, duration).show();
    }
}

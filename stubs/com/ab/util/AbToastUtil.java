// Replaces com.ab.util.AbToastUtil (AndBase): shows a short toast, also when called off the main thread.
package com.ab.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

public class AbToastUtil {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void showToast(Context context, String text) {
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
    }

    /** For callers on a worker thread: the toast is shown from the main thread. */
    public static void showToastInThread(final Context context, final String text) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                showToast(context, text);
            }
        });
    }
}

// 代替 AndBase 的 com.ab.util.AbToastUtil：显示短 toast，不在主线程调用也行。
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

    /** 给工作线程的调用者：toast 在主线程显示 */
    public static void showToastInThread(final Context context, final String text) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                showToast(context, text);
            }
        });
    }
}

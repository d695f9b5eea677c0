/*
 * Shows short toasts through one shared Toast, cancelling the previous one first so a new message
 * replaces it instead of waiting in a queue.
 */
package com.solvodex.lingyou.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
    /**
     * The only toast currently shown, or null; both showToast methods replace it.
     */
    public static Toast mToast;
    public static void showToast(Context context, int resId)   {
        cancelToast();
        mToast = Toast.makeText(context,resId,Toast.LENGTH_SHORT);
        mToast.show();
    }
    public static void showToast(Context context, String text) {
        cancelToast();
        mToast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        mToast.show();
    }
    public static void cancelToast()  {
        if (mToast!=null) {
            mToast.cancel();
            mToast = null;
        }
    }
}

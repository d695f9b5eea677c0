/*
 * Builds two undecorated dialogs that the caller must show itself: an animated loading spinner and
 * a dialog with one line of text from a string resource.
 */
package com.solvodex.lingyou.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvodex.lingyou.R;

public class ProgressBarUtil {

    /**
     * The image in loading_dialog must hold an AnimationDrawable, or the cast throws. The
     * animation starts before the dialog is returned.
     */
    public static Dialog getProgressBar(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.loading_dialog, null);

        ImageView imageLoad = (ImageView) v.findViewById(R.id.imageview_loading);
        AnimationDrawable animationDrawable = (AnimationDrawable) imageLoad.getDrawable();
        animationDrawable.start();

        Dialog loadingDialog = new Dialog(context, R.style.loading_dialog);// 创建自定义样式dialog
        // Touching outside does not dismiss it; the back key is not disabled here.
        loadingDialog.setCanceledOnTouchOutside(false);// 点黑边是否消失
        loadingDialog.setContentView(v, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));// 设置布局

        return loadingDialog;
    }

    /**
     * Returns the dialog without showing it; resId must be a string resource id, since it is
     * passed to setText(int).
     */
    public static Dialog showDialog(Context context, int resId) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.dialogview, null);

        TextView textView = (TextView) v.findViewById(R.id.dialogview_text);
        textView.setText(resId);

        Dialog dialog = new Dialog(context, R.style.loading_dialog);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(v);

        return dialog;
    }
}

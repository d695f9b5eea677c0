/*
 * AlertDialog with a single positive button, labeled from R.string.live_ok, whose click dismisses
 * the dialog; setMsg sets the message text.
 */
package com.solvodex.lingyou.live.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.solvodex.lingyou.R;

/**
 * 只有一个关闭按钮的提示框
 */
public class HNAlert extends AlertDialog {

    public HNAlert(Context context) {
        super(context);
        setButton(BUTTON_POSITIVE, context.getString(R.string.live_ok), new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dismiss();
            }
        });
    }

    public void setMsg(String msg) {
        setMessage(msg);
    }
}

/*
 * AlertDialog with a confirm button and a cancel button. The constructor installs both with
 * default labels, and setOKText and setCancelText replace them. Cancel dismisses the dialog.
 * Confirm forwards to the View.OnClickListener given to addListener, passing the positive Button
 * view.
 */
package com.solvodex.lingyou.live.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.solvodex.lingyou.R;

/**
 * 带确定和取消的询问框，确定时把确定按钮交给 addListener 设定的监听器
 */
public class HNDialog extends AlertDialog {

    /**
     * Read at click time, so it can be set before or after the button labels.
     */
    private View.OnClickListener listener;

    public HNDialog(Context context) {
        super(context);
        setOKText(context.getString(R.string.live_ok));
        setCancelText(context.getString(R.string.live_cancel));
    }

    public void setDescription(String msg) {
        setMessage(msg);
    }

    public void addListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    public void setOKText(String text) {
        setButton(BUTTON_POSITIVE, text, new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (listener != null) {
                    // Without a listener, a confirm click runs no extra code here.
                    listener.onClick(getButton(BUTTON_POSITIVE));
                }
            }
        });
    }

    public void setCancelText(String text) {
        setButton(BUTTON_NEGATIVE, text, new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dismiss();
            }
        });
    }
}

/*
 * Builds a hint dialog from the hintdialog2 layout that sits at the bottom of the screen, spans
 * the full default display and cannot be cancelled by the user. Both constructors run initDialog.
 * getKnowbtn hands out the know image, and the dialog attaches no click listener to it, so the
 * caller must wire the tap that closes it.
 */
package com.solvodex.lingyou.activity.hint;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.solvodex.lingyou.R;

public class HintDialog2 extends Dialog {

    private Context context;
    private ImageView knowbtn;

    public HintDialog2(Context context) {
        super(context);
        this.context = context;
        initDialog();
    }

    public HintDialog2(Context context, int theme) {
        super(context, theme);
        this.context = context;
        initDialog();
    }

    private void initDialog() {
        View view = LayoutInflater.from(context).inflate(R.layout.hintdialog2, null);
        knowbtn = (ImageView) view.findViewById(R.id.knowbtn);
        setContentView(view);

        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.BOTTOM);
        // With cancelable off, the Back key does not close the dialog; only a dismiss from code
        // does.
        setCancelable(false);

        // The context passed in must be an Activity, or this cast throws ClassCastException.
        WindowManager wm = ((Activity) context).getWindowManager();
        Display d = wm.getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        // Height and width are copied in pixels from the default display, so the window covers the
        // whole screen.
        p.height = d.getHeight();
        p.width = d.getWidth();
        dialogWindow.setAttributes(p);


    }


    public ImageView getKnowbtn() {
        return knowbtn;
    }

    public void setKnowbtn(ImageView knowbtn) {
        this.knowbtn = knowbtn;
    }
}

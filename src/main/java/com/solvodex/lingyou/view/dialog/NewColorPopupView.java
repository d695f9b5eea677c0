/*
 * Bottom action sheet with one button per ColorPopuItem stacked above a cancel button. Although it
 * extends PopupWindow, the constructor builds and shows a separate inner PopupWindow. isShowing,
 * dismiss and close forward to that inner window and use the inherited behavior only when no inner
 * window exists. The sheet appears as soon as the constructor runs, and tapping cancel or the
 * background area dismisses it.
 */
package com.solvodex.lingyou.view.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.solvodex.lingyou.R;
import com.solvodex.lingyou.bean.other.ColorPopuItem;
import com.solvodex.lingyou.util.ViewUtil;

import java.util.List;

@SuppressLint("NewApi")
public class NewColorPopupView extends PopupWindow {

    /**
     * Stays null when the item list is null or empty, so nothing is shown and the overrides use
     * the superclass behavior.
     */
    private PopupWindow mPopupWindow;

    /**
     * Holds the background for the button being built; setButton reads it, so it must be set
     * before each setButton call.
     */
    private int mSelector = R.drawable.popu_btn_select2;

    private Button mCancelButton;

    View.OnClickListener closeListener = new View.OnClickListener() {
        public void onClick(View v) {
            if (mPopupWindow != null && mPopupWindow.isShowing()) {
                mPopupWindow.dismiss();
            }
        }
    };

    /**
     * These defaults are replaced in the constructor by pixel values: 15 dp side margins and a 1
     * dp bottom gap.
     */
    int marginDip = 15;
    int marginBottomDip = 2;
    int textSize = 16;// sp

    @SuppressLint("InlinedApi")
    public NewColorPopupView(Activity context, List<ColorPopuItem> clickItems) {

        marginDip = ViewUtil.dip2px(15, context);
        marginBottomDip = ViewUtil.dip2px(1, context);

        // Returns before any view or window is created, so nothing is shown.
        if (clickItems == null || clickItems.size() == 0) {

            return;
        }

        LinearLayout myView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.new_popup_common_view, null);

        LinearLayout btns = (LinearLayout) myView.findViewById(R.id.popu_ll_btns);

        mPopupWindow = new PopupWindow(myView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        int length = clickItems.size();
        for (int index = 0; index < length; index++) {

            ColorPopuItem cpit = clickItems.get(index);

            Button btn = new Button(context);

            // 处理按钮背景
            if (index == 0) {
                // Position picks the rounded-corner background. For example, three items get
                // select1, select2 and select3 in that order.
                mSelector = R.drawable.popu_btn_select1;
            } else if (index == length - 1) {
                mSelector = R.drawable.popu_btn_select3;
            } else if (length == 0) {
                mSelector = R.drawable.popu_btn_select;
            } else {
                mSelector = R.drawable.popu_btn_select2;
            }

            // A single item is both first and last, so it is given the standalone select
            // background instead.
            if (length == 1) {
                mSelector = R.drawable.popu_btn_select;
            }

            LinearLayout.LayoutParams lp = setButton(context, btn);

            btn.setText(cpit.getItemMsg());
            btn.setTextColor(context.getResources().getColor(cpit.getColor()));
            // This is the only click handler on the item button, so closing the sheet after a
            // choice is left to the item's listener.
            btn.setOnClickListener(cpit.getListener());

            btns.addView(btn, lp);

        }

        mCancelButton = (Button) myView.findViewById(R.id.popu_btn_cancel);
        mCancelButton.setOnClickListener(closeListener);

        // A tap on the root area outside the buttons also dismisses the sheet.
        myView.setOnClickListener(closeListener);

        mCancelButton.setTextSize(textSize);

        Rect rect = new Rect();
        View decorView = context.getWindow().getDecorView();
        decorView.getWindowVisibleDisplayFrame(rect);

        @SuppressWarnings("unused")
        int screenHeight = context.getWindow().getDecorView().getHeight();

        mPopupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        mPopupWindow.setAnimationStyle(R.style.popuStyle);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Shown at the bottom of the screen during construction, so callers do not call a show
        // method.
        mPopupWindow.showAtLocation(myView, Gravity.BOTTOM, 0, 0);

        mPopupWindow.setFocusable(false);
        mPopupWindow.setTouchable(true);

    }

    @SuppressWarnings("deprecation")
    private LinearLayout.LayoutParams setButton(Context context, Button btn) {

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        lp.leftMargin = marginDip;
        lp.rightMargin = marginDip;

        lp.bottomMargin = marginBottomDip;
        lp.topMargin = 0;

        btn.setBackground(context.getResources().getDrawable(mSelector));

        btn.setTextSize(textSize);

        return lp;
    }

    @Override
    public boolean isShowing() {
        if (mPopupWindow == null) {
            return super.isShowing();
        }

        return mPopupWindow.isShowing();
    }

    @Override
    public void dismiss() {
        if (mPopupWindow == null) {
            super.dismiss();
        } else {
            mPopupWindow.dismiss();
        }
    }

    /**
     * Unlike dismiss, this also drops the inner window, so a later close returns false and
     * isShowing and dismiss fall back to the superclass. It returns true only when a showing
     * window was actually dismissed.
     */
    public boolean close() {

        boolean isClosed = false;
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
            mPopupWindow = null;
            isClosed = true;
        }

        return isClosed;
    }

}

/*
 * Shows a post-publish success dialog whose only control is a close image. Closing through that
 * image or through the back key both lead to MainActivity via MyUtil.switchOtherPage. The
 * constructor also sends an "ON_PUBLISH_REQUIREMENT_SUCCESS" broadcast, so each new instance sends
 * that broadcast once, even before it is shown.
 */
package com.solvodex.lingyou.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.solvodex.lingyou.MainActivity;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.util.MyUtil;

public class TakeOrderSuccessNewDialog extends Dialog implements View.OnClickListener {

    private Context context;
    /**
     * An ImageView acting as the close control; it is the only click target wired to this
     * listener.
     */
    private ImageView knowBtn;//关闭按钮


    public TakeOrderSuccessNewDialog(final Context context) {
        super(context, R.style.MyDialog);
        setContentView(R.layout.take_order_success_dialog_new);

        this.context = context;

        // The back key leads here; outside touches are disabled below, so they never cancel the
        // dialog.
        setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // 跳转到平台首页
                MyUtil.switchOtherPage(context, MainActivity.class);
            }
        });

        this.setCanceledOnTouchOutside(false);

        initViews();
        // Runs during construction, not when the dialog is shown, so creating an instance without
        // showing it still sends the broadcast.
        clearMainPageData();
    }

    private void initViews() {
        knowBtn = (ImageView) findViewById(R.id.take_order_success_close_btn);
        knowBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.take_order_success_close_btn:
                // Same target as the back-key cancel path.
                // 与返回键一样先关掉对话框，否则它留在屏幕上、页面结束时窗口泄漏
                dismiss();
                MyUtil.switchOtherPage(context, MainActivity.class);
                break;
            default:
                break;
        }
    }

    /**
     * 清空现在需求中的数据
     */
    private void clearMainPageData() {
        Intent mFreshChild = new Intent("ON_PUBLISH_REQUIREMENT_SUCCESS");
        // The broadcast carries only its action string and no extras; receivers registered for
        // that action decide what gets cleared.
        context.sendBroadcast(mFreshChild);
    }
}

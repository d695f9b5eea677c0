/*
 * Shows a fixed "order taken" notice with an animated image loaded by Glide. The back key cancels
 * it and switches to MainActivity through MyUtil. The button starts MainActivity with a plain
 * intent, and outside touches are ignored, so the back key and the button are the shown exits.
 */
package com.solvodex.lingyou.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.solvodex.lingyou.MainActivity;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.util.MyUtil;

/**
 * Layout, listeners and views are all set up in the constructor, so each instance is ready to show
 * as soon as it exists.
 */
public class TakeOrderSuccessDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private Button knowBtn;
    private TextView noteTv;
    private ImageView imageView;

    public TakeOrderSuccessDialog(final Context context) {
        super(context, R.style.Theme_Dialog);
        setContentView(R.layout.take_order_success_dialog);

        this.context = context;

        // Cancel fires on the back key; with outside touches disabled below, that is how this
        // dialog gets cancelled.
        setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // 跳转到平台首页
                MyUtil.switchOtherPage(context, MainActivity.class);
            }
        });

        this.setCanceledOnTouchOutside(false);

        // Has to follow setContentView, because initViews finds its views in the content that call
        // installs.
        initViews();
    }

    private void initViews() {
        knowBtn = (Button) findViewById(R.id.take_order_success_know_btn);
        knowBtn.setOnClickListener(this);

        noteTv = (TextView) findViewById(R.id.take_order_success_note);
        noteTv.setText("已通知定制师接单");

        imageView = (ImageView) findViewById(R.id.take_order_success_animation);
        // Uses the Glide context passed in; DiskCacheStrategy.SOURCE caches the unchanged source
        // data of the animation.
        Glide.with(context).load(R.mipmap.dialog_animation).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imageView);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.take_order_success_know_btn:
                Intent intent = new Intent(context, MainActivity.class);
                context.startActivity(intent);
                break;
            default:
                break;
        }
    }
}

/*
 * Shows a modal promotional image that opens a web page when tapped. The constructor stores the
 * image address, the target link and the context, then builds the views. Tapping the image
 * launches WebViewActivity2 with the link and closes the dialog, while the close button only
 * closes it.
 */
package com.solvodex.lingyou.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.activity.WebViewActivity2;

/**
 * <p>Description:  成为陪玩的弹窗 </p>
 */

public class BecomeServerDialog extends Dialog {
    private ImageView image;
    private Button closeBtn;
    private String imgUrl;
    private String adValue;
    private Context context;
    public BecomeServerDialog(Context context,String imgurl,String value) {
        super(context, R.style.main_dialog);
        setContentView(R.layout.become_server_dialog);
        this.imgUrl = imgurl;
        this.adValue = value;
        this.context = context;
        // Only the image and the close button dismiss the dialog; a touch outside it does nothing.
        setCanceledOnTouchOutside(false);
        initViews();
    }

    private void initViews(){
        image = (ImageView) findViewById(R.id.become_server_imag);
        closeBtn = (Button) findViewById(R.id.become_server_close);
        // With an empty address no load is started, so the image view keeps whatever the layout
        // gives it.
        if (!TextUtils.isEmpty(imgUrl)){
            Glide.with(context).load(imgUrl).diskCacheStrategy(DiskCacheStrategy.ALL).into(image);
        }
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intentweb = new Intent(context, WebViewActivity2.class);
                // adValue is passed as the "url" extra, and the title extra comes from a string
                // resource.
                intentweb.putExtra("url", adValue);
                intentweb.putExtra("title", context.getResources().getString(R.string.main_custom));
                context.startActivity(intentweb);
                dismiss();
            }
        });

        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }
}

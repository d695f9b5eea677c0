/*
 * Loads URIs whose scheme starts with "http" (http and https) into this view with Glide. Every
 * other URI, including null or one without a scheme, goes to the normal ImageView handling.
 */
package com.solvodex.lingyou.live.widget;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * setImageURI 给网址时从网络加载，其他 uri 照常显示
 */
public class FrescoImageView extends ImageView {

    public FrescoImageView(Context context) {
        super(context);
    }

    public FrescoImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setImageURI(Uri uri) {
        if (uri != null && uri.getScheme() != null && uri.getScheme().startsWith("http")) {
            Glide.with(getContext()).load(uri.toString()).into(this);
        } else {
            super.setImageURI(uri);
        }
    }
}

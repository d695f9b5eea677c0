// 代替 AndBase 的 com.ab.image.AbImageLoader：经 Glide 把图片地址载入 ImageView，缩到设定的最大尺寸，
// 带加载中、出错和空地址的占位图。
package com.ab.image;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;

public class AbImageLoader {

    private final Context context;
    private int maxWidth;
    private int maxHeight;
    private int loadingImage;
    private int errorImage;
    private int emptyImage;

    public AbImageLoader(Context context) {
        this.context = context.getApplicationContext();
    }

    public static AbImageLoader newInstance(Context context) {
        return new AbImageLoader(context);
    }

    /** 0 为不限 */
    public void setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
    }

    /** 0 为不限 */
    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }

    public void setLoadingImage(int resId) {
        this.loadingImage = resId;
    }

    public void setErrorImage(int resId) {
        this.errorImage = resId;
    }

    public void setEmptyImage(int resId) {
        this.emptyImage = resId;
    }

    public void display(ImageView imageView, String url) {
        if (imageView == null) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            if (emptyImage != 0) {
                imageView.setImageResource(emptyImage);
            }
            return;
        }
        DrawableRequestBuilder<String> request = Glide.with(context).load(url);
        if (loadingImage != 0) {
            request = request.placeholder(loadingImage);
        }
        if (errorImage != 0) {
            request = request.error(errorImage);
        }
        if (maxWidth > 0 || maxHeight > 0) {
            request = request.override(maxWidth > 0 ? maxWidth : Target.SIZE_ORIGINAL,
                    maxHeight > 0 ? maxHeight : Target.SIZE_ORIGINAL);
        }
        request.into(imageView);
    }
}

/*
 * 代替友盟分享 SDK 的 ShareAction。share() 在主线程回答：先 onStart，装了该平台的客户端再 onResult，
 * 否则 onError（见 SocialClients）。
 */
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {
    private final Activity activity;
    private SHARE_MEDIA platform;
    private UMWeb web;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Unlike the Umeng SDK, which launches the platform's app, this opens nothing. Only the
     * install check and a web page with a URL decide the answer.
     */
    public void share() {
        final boolean installed = SocialClients.installed(activity, SocialClients.packageOf(platform));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                listener.onStart(platform);
                if (web == null || web.toUrl() == null) {
                    listener.onError(platform, new IllegalArgumentException("nothing to share"));
                } else if (installed) {
                    listener.onResult(platform);
                } else {
                    listener.onError(platform, new IllegalStateException(platform + " client is not installed"));
                }
            }
        });
    }
}

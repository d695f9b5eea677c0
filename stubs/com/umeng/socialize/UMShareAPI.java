/*
 * 代替友盟分享 SDK 的 UMShareAPI。getPlatformInfo 按 SocialClients 所说在主线程回答：先 onStart，
 * 再 onError（没有客户端）、onComplete（账号）或 onCancel。
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public class UMShareAPI {
    public static final int ACTION_GET_INFO = 2;

    private static UMShareAPI instance;

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        return SocialClients.installed(activity, SocialClients.packageOf(platform));
    }

    /**
     * Unlike the Umeng SDK, which authorizes through the client app and delivers the result via
     * onActivityResult, this opens no app and takes the account from system properties.
     */
    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        final boolean installed = isInstall(activity, platform);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(platform);
                Map<String, String> account = SocialClients.account();
                if (!installed) {
                    listener.onError(platform, ACTION_GET_INFO, new IllegalStateException(platform + " client is not installed"));
                } else if (account.isEmpty()) {
                    listener.onCancel(platform, ACTION_GET_INFO);
                } else {
                    listener.onComplete(platform, ACTION_GET_INFO, account);
                }
            }
        });
    }

    /** 这里结果直接交给监听，没有要转交的 */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}

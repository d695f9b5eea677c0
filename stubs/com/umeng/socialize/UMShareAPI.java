/*
 * Stands in for the Umeng share SDK's UMShareAPI. getPlatformInfo answers on the main thread as
 * SocialClients describes: onStart, then onError (no client), onComplete (the account) or onCancel.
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

    /** Results come straight to the listeners here, so there is nothing to pass on. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}

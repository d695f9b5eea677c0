/*
 * 代替 QQ 开放 SDK 的入口 Tencent。分享按 com.umeng.socialize.SocialClients 所说在主线程回答：装了 QQ
 * 客户端为 onComplete，否则 onError。
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.SocialClients;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {
    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public String getAppId() {
        return appId;
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        share(activity, params, listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        share(activity, params, listener);
    }

    /**
     * Unlike the QQ SDK, which starts the QQ client and reports back through the activity result,
     * this opens nothing. Only empty params and whether QQ is installed decide the answer.
     */
    private void share(Activity activity, final Bundle params, final IUiListener listener) {
        final boolean installed = SocialClients.installed(activity, SocialClients.QQ);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (params == null || params.isEmpty()) {
                    listener.onError(new UiError(-5, "nothing to share", null));
                } else if (!installed) {
                    listener.onError(new UiError(-6, "QQ client is not installed", null));
                } else {
                    JSONObject response = new JSONObject();
                    try {
                        response.put("ret", 0);
                    } catch (JSONException e) {
                        throw new IllegalStateException(e);
                    }
                    listener.onComplete(response);
                }
            }
        });
    }
}

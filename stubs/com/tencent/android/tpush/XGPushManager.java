/*
 * 代替信鸽推送 SDK 的 XGPushManager（推送：这里没有推送服务）。注册给本设备一个绑定账号的 token
 * （同一 app 同一设备不变）；回调在主线程，结果也广播给 app 的 XGPushBaseReceiver（ACTION_FEEDBACK）。
 * onActivityStarted 从启动 intent 的 extra（XGPushBaseReceiver 的 EXTRA_* 名字；有 EXTRA_MSG_ID 才算）
 * 读出通知点击。
 */
package com.tencent.android.tpush;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class XGPushManager {
    public static void registerPush(Context context, String account) {
        registerPush(context, account, null);
    }

    /**
     * Never calls onFail: success is reported on the main thread for any account, including null,
     * whereas the real push service can fail a registration and report it through onFail.
     */
    public static void registerPush(final Context context, final String account, final XGIOperateCallback callback) {
        final Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        final String token = token(app);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuccess(token, 0);
                }
                feedback(app, XGPushBaseReceiver.TYPE_REGISTER, token, account);
            }
        });
    }

    public static void unregisterPush(Context context) {
        unregisterPush(context, null);
    }

    public static void unregisterPush(Context context, final XGIOperateCallback callback) {
        final Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuccess(null, 0);
                }
                feedback(app, XGPushBaseReceiver.TYPE_UNREGISTER, null, null);
            }
        });
    }

    public static XGPushClickedResult onActivityStarted(Activity activity) {
        Intent intent = activity.getIntent();
        if (intent == null || !intent.hasExtra(XGPushBaseReceiver.EXTRA_MSG_ID)) {
            return null;
        }
        XGPushClickedResult result = new XGPushClickedResult(
                intent.getLongExtra(XGPushBaseReceiver.EXTRA_MSG_ID, 0),
                intent.getStringExtra(XGPushBaseReceiver.EXTRA_TITLE),
                intent.getStringExtra(XGPushBaseReceiver.EXTRA_CONTENT),
                intent.getStringExtra(XGPushBaseReceiver.EXTRA_CUSTOM_CONTENT),
                XGPushClickedResult.NOTIFACTION_CLICKED_TYPE);
        intent.removeExtra(XGPushBaseReceiver.EXTRA_MSG_ID);
        return result;
    }

    private static String token(Context context) {
        String device = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return UUID.nameUUIDFromBytes((context.getPackageName() + "/" + device).getBytes(StandardCharsets.UTF_8))
                .toString().replace("-", "");
    }

    /** 把反馈广播给 app 的接收器 */
    private static void feedback(Context context, String type, String token, String account) {
        context.sendBroadcast(new Intent(XGPushBaseReceiver.ACTION_FEEDBACK)
                .setPackage(context.getPackageName())
                .putExtra(XGPushBaseReceiver.EXTRA_TYPE, type)
                .putExtra(XGPushBaseReceiver.EXTRA_ERROR_CODE, XGPushBaseReceiver.SUCCESS)
                .putExtra(XGPushBaseReceiver.EXTRA_TOKEN, token)
                .putExtra(XGPushBaseReceiver.EXTRA_ACCOUNT, account));
    }
}

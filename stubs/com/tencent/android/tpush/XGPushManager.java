/*
 * Stands in for the Tencent XG push SDK's XGPushManager (push: no push service here). Registering
 * gives this device a token (stable per app and device) bound to the account; callbacks come on the
 * main thread and the result is also broadcast to the app's XGPushBaseReceiver (ACTION_FEEDBACK).
 * onActivityStarted reads a notification click from the starting intent's extras (the
 * XGPushBaseReceiver EXTRA_* names; present when EXTRA_MSG_ID is).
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

    /** Broadcasts a feedback event to the app's receiver. */
    private static void feedback(Context context, String type, String token, String account) {
        context.sendBroadcast(new Intent(XGPushBaseReceiver.ACTION_FEEDBACK)
                .setPackage(context.getPackageName())
                .putExtra(XGPushBaseReceiver.EXTRA_TYPE, type)
                .putExtra(XGPushBaseReceiver.EXTRA_ERROR_CODE, XGPushBaseReceiver.SUCCESS)
                .putExtra(XGPushBaseReceiver.EXTRA_TOKEN, token)
                .putExtra(XGPushBaseReceiver.EXTRA_ACCOUNT, account));
    }
}

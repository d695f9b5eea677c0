/*
 * On any broadcast, whatever its action, creates a WeChat API object and registers the app id with
 * WeChat.
 */
package com.solvodex.lingyou.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class AppRegister extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        final IWXAPI msgApi = WXAPIFactory.createWXAPI(context,
                null);
        // 将该app注册到微信
        msgApi.registerApp("YOUR_WX_APP_ID");
    }
}

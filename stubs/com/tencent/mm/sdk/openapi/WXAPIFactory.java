/*
 * 代替旧版微信 SDK 的 WXAPIFactory。api 和微信 app 打交道：包管理器知道 com.tencent.mm 就算已安装
 * （见 com.umeng.socialize.SocialClients）。sendReq 把合法请求交给已安装、已注册的微信（true），否则失败；
 * 这里没有微信在跑，所以从无回答（支付一直未付）。
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.util.Log;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.umeng.socialize.SocialClients;

public class WXAPIFactory {
    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, false);
    }

    /**
     * checkSignature is ignored here, while in the WeChat SDK it decides whether the installed
     * WeChat app's signature is verified.
     */
    public static IWXAPI createWXAPI(final Context context, final String appId, boolean checkSignature) {
        return new IWXAPI() {
            private String registered = appId;

            @Override
            public boolean registerApp(String id) {
                if (id == null || id.isEmpty()) {
                    return false;
                }
                registered = id;
                return isWXAppInstalled();
            }

            @Override
            public boolean isWXAppInstalled() {
                return SocialClients.installed(context, SocialClients.WECHAT);
            }

            @Override
            public boolean sendReq(BaseReq req) {
                if (req == null || !req.checkArgs() || registered == null || !isWXAppInstalled()) {
                    return false;
                }
                Log.i("WXAPI", "request " + req.getType() + " handed to WeChat for " + registered);
                return true;
            }
        };
    }
}

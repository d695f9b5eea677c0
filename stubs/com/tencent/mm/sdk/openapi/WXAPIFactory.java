/*
 * Stands in for the old WeChat SDK's WXAPIFactory. The api talks to the WeChat app: it counts as
 * installed when the package manager knows com.tencent.mm (see com.umeng.socialize.SocialClients).
 * sendReq hands a valid request to an installed, registered WeChat (true) and fails otherwise; no
 * WeChat runs here, so no answer ever comes back (payments stay unpaid).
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

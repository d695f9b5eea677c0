/*
 * Part of the share/sign-in stand-ins (no SDK class). There are no social apps or services here, so
 * the stand-ins answer from this device's state:
 *  - a platform's client app counts as installed when the package manager knows its package
 *    (com.tencent.mm for WeChat, com.tencent.mobileqq for QQ and Qzone); without it, shares and
 *    sign-ins end in an error, as the SDKs report a missing client;
 *  - with the client installed a share succeeds, and a sign-in returns the account given by the
 *    system properties social.user.<field> (uid, openid, unionid, name, gender, iconurl,
 *    access_token, ...); with no such property the user leaves the client and the sign-in is cancelled.
 */
package com.umeng.socialize;

import android.content.Context;
import android.content.pm.PackageManager;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public final class SocialClients {
    public static final String WECHAT = "com.tencent.mm";
    public static final String QQ = "com.tencent.mobileqq";

    private SocialClients() {
    }

    public static String packageOf(SHARE_MEDIA platform) {
        switch (platform) {
            case WEIXIN:
            case WEIXIN_CIRCLE:
            case WEIXIN_FAVORITE:
                return WECHAT;
            case QQ:
            case QZONE:
                return QQ;
            default:
                return null;
        }
    }

    public static boolean installed(Context context, String packageName) {
        if (context == null || packageName == null) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** The signed-in account of the client, empty when none is given. */
    public static Map<String, String> account() {
        Map<String, String> account = new HashMap<>();
        for (String name : System.getProperties().stringPropertyNames()) {
            if (name.startsWith("social.user.")) {
                account.put(name.substring("social.user.".length()), System.getProperty(name));
            }
        }
        return account;
    }
}

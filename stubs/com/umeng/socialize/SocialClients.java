/*
 * 分享/登录替身的一部分（SDK 里没有这个类）。这里没有社交 app 和服务，替身按本设备的状态回答：
 *  - 包管理器知道某平台客户端的包名就算已安装（微信 com.tencent.mm，QQ 和 QQ 空间 com.tencent.mobileqq）；
 *    没装时分享和登录以出错结束，同 SDK 报客户端未安装；
 *  - 装了客户端，分享成功，登录返回系统属性 social.user.<字段>（uid、openid、unionid、name、gender、
 *    iconurl、access_token……）给的账号；一个这样的属性也没有时，用户退出客户端，登录取消。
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
            // SINA ends here, so installed() is false and every SINA share or login fails as not
            // installed, though the Umeng SDK can share to SINA.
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

    /** 客户端登录的账号，没给时为空 */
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

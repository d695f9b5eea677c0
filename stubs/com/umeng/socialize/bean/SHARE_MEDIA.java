/*
 * 代替友盟分享 SDK 的 SHARE_MEDIA（分享和登录的平台）。
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, WEIXIN_FAVORITE, QQ, QZONE, SINA
}

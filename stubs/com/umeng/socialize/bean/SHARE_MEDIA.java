/*
 * Stands in for the Umeng share SDK's SHARE_MEDIA (share and sign-in platforms).
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, WEIXIN_FAVORITE, QQ, QZONE, SINA
}

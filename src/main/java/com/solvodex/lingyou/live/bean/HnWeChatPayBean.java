/*
 * Read-only serializable set of payment request parameters: app id, partner id, prepay id, nonce,
 * timestamp, package and sign, all stored as strings.
 */
package com.solvodex.lingyou.live.bean;

import java.io.Serializable;

public class HnWeChatPayBean implements Serializable {
    private String appid;
    private String noncestr;
    /**
     * The package value is held as packageX because package is a Java keyword and cannot be a
     * field name.
     */
    private String packageX;
    private String partnerid;
    private String prepayid;
    private String sign;
    private String timestamp;

    public String getAppid() {
        return appid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getPackageX() {
        return packageX;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getSign() {
        return sign;
    }

    public String getTimestamp() {
        return timestamp;
    }
}

/*
 * 代替旧版微信 SDK 的 BaseReq（发给微信的请求）。
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
    public String transaction;
    public String openId;

    public abstract int getType();

    public boolean checkArgs() {
        return true;
    }
}

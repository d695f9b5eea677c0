/*
 * 代替旧版微信 SDK 的 PayReq（支付请求）。这里微信从不回答，用它发的支付一直未付。
 */
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class PayReq extends BaseReq {
    public String appId;
    public String partnerId;
    public String prepayId;
    public String nonceStr;
    public String timeStamp;
    public String packageValue;
    public String sign;
    public String extData;

    @Override
    public int getType() {
        return 5;
    }

    @Override
    public boolean checkArgs() {
        // Empty fields other than appId pass here, unlike WeChat's SDK.
        return appId != null && !appId.isEmpty() && partnerId != null && prepayId != null
                && nonceStr != null && timeStamp != null && packageValue != null && sign != null;
    }
}

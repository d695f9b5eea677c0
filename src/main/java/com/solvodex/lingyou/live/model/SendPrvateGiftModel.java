/*
 * Response model whose private payload d is a SendPrivateGift, read and replaced through getD and
 * setD.
 */
package com.solvodex.lingyou.live.model;

import com.solvodex.lingyou.live.http.BaseResponseModel;

public class SendPrvateGiftModel extends BaseResponseModel {
    private SendPrivateGift d;

    public SendPrivateGift getD() {
        return d;
    }

    public void setD(SendPrivateGift d) {
        this.d = d;
    }
}

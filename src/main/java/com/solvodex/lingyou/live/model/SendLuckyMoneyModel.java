/*
 * Response model whose private payload d is a SendLuckeyMoney, read and replaced through getD and
 * setD.
 */
package com.solvodex.lingyou.live.model;

import com.solvodex.lingyou.live.http.BaseResponseModel;

public class SendLuckyMoneyModel extends BaseResponseModel {

    private SendLuckeyMoney d;

    public SendLuckeyMoney getD() {
        return d;
    }

    public void setD(SendLuckeyMoney d) {
        this.d = d;
    }
}

/*
 * Response model whose private payload d is a SendPrivateLetter, read and replaced through getD
 * and setD.
 */
package com.solvodex.lingyou.live.model;

import com.solvodex.lingyou.live.http.BaseResponseModel;

public class SendPrivatLetterModel extends BaseResponseModel {
    private SendPrivateLetter d;

    public SendPrivateLetter getD() {
        return d;
    }

    public void setD(SendPrivateLetter d) {
        this.d = d;
    }
}

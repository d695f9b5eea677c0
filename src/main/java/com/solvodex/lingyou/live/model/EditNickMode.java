/*
 * Response model whose payload d is a plain string; d is public, so it can also be set without
 * setD.
 */
package com.solvodex.lingyou.live.model;

import com.solvodex.lingyou.live.http.BaseResponseModel;

public class EditNickMode extends BaseResponseModel {

    public String d;

    public String getD() {
        return d;
    }

    public void setD(String d) {
        this.d = d;
    }
}

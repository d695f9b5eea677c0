/*
 * Response model whose payload d is a single string, held in a public field with a getter and a
 * setter.
 */
package com.solvodex.lingyou.live.model;

import com.solvodex.lingyou.live.http.BaseResponseModel;

public class HnDelBlackMode extends BaseResponseModel {
    public String d;

    public String getD() {
        return d;
    }

    public void setD(String d) {
        this.d = d;
    }
}

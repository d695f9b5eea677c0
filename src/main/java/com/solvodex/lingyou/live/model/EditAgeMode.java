/*
 * Response model whose payload field d carries a single string value, exposed through a getter and
 * setter.
 */
package com.solvodex.lingyou.live.model;

import com.solvodex.lingyou.live.http.BaseResponseModel;

public class EditAgeMode extends BaseResponseModel{
    public String d;

    public String getD() {
        return d;
    }

    public void setD(String d) {
        this.d = d;
    }
}

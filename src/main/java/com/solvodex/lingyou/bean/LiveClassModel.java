/*
 * Extends the shared response model with one list, d, of LiveClassItem entries; d is null until
 * setD stores a list, and the reference is kept as given.
 */
package com.solvodex.lingyou.bean;

import com.solvodex.lingyou.live.http.BaseResponseModel;

import java.util.List;

public class LiveClassModel extends BaseResponseModel {
    private List<LiveClassItem> d;

    public List<LiveClassItem> getD() {
        return d;
    }

    public void setD(List<LiveClassItem> d) {
        this.d = d;
    }

}

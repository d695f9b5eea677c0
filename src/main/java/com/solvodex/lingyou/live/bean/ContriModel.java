/*
 * Response model whose payload field d holds a list of Contribu entries, with a plain getter and
 * setter.
 */
package com.solvodex.lingyou.live.bean;

import com.solvodex.lingyou.live.http.BaseResponseModel;

import java.util.List;

public class ContriModel extends BaseResponseModel {
    private List<Contribu> d;

    public List<Contribu> getD() {
        return d;
    }

    public void setD(List<Contribu> d) {
        this.d = d;
    }
}

/*
 * Response model whose payload d is a list of LuckyMoneyDetail, the same element type that
 * LuckyMoneyResult keeps in its list field.
 */
package com.solvodex.lingyou.live.model;

import com.solvodex.lingyou.live.http.BaseResponseModel;

import java.util.List;

public class LuckyMoneyDetailModel extends BaseResponseModel {

    private List<LuckyMoneyDetail> d;

    public List<LuckyMoneyDetail> getD() {
        return d;
    }

    public void setD(List<LuckyMoneyDetail> d) {
        this.d = d;
    }
}

/*
 * Response model wrapping a LuckyMoneyResult as private payload d, read and replaced through getD
 * and setD.
 */
package com.solvodex.lingyou.live.model;

import com.solvodex.lingyou.live.http.BaseResponseModel;

public class LuckyMoneyResultModel extends BaseResponseModel {

    private LuckyMoneyResult d;

    public LuckyMoneyResult getD() {
        return d;
    }

    public void setD(LuckyMoneyResult d) {
        this.d = d;
    }
}

/*
 * Response model whose payload holds two strings, consume and gain.
 */
package com.solvodex.lingyou.live.model;

import com.solvodex.lingyou.live.http.BaseResponseModel;

public class OneIncomeModel extends BaseResponseModel {

    public OneIncome d;

    /**
     * Non-static inner class, so creating one needs an enclosing OneIncomeModel.
     */
    public class OneIncome {

        public String consume;
        public String gain;
    }
}

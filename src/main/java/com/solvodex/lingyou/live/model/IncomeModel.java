/*
 * Response model whose payload d is a list of DEntity rows, each holding two strings, days and
 * totals.
 */
package com.solvodex.lingyou.live.model;

import com.solvodex.lingyou.live.http.BaseResponseModel;

import java.util.List;

public class IncomeModel extends BaseResponseModel {

    public List<DEntity> d;

    public static class DEntity {

        public String days;
        public String totals;
    }
}

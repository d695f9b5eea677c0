/*
 * Response model with a paged payload d and a top-level double consume beside it.
 */
package com.solvodex.lingyou.live.model;

import com.solvodex.lingyou.live.http.BaseResponseModel;

import java.util.List;

public class IncomeDetailModel extends BaseResponseModel {

    public DEntity d;

    /**
     * Paging block: page, next, prev, total, pagetotal and pagesize are ints, and items holds the
     * row list.
     */
    public static class DEntity {

        public int page;
        public int next;
        public int prev;
        public int total;
        public int pagetotal;
        public int pagesize;
        public List<ItemsEntity> items;

        /**
         * Each row keeps every value, counts and amounts included, as a string.
         */
        public static class ItemsEntity {

            public String fname;
            public String fid;
            public String num;
            public String gain;
            public String ctime;
            public String gname;
        }
    }

    /**
     * Declared on the model itself, beside d, not inside DEntity.
     */
    public double consume;
}

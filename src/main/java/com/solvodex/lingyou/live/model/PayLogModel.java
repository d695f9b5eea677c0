/*
 * Response model with a paged payload d and a top-level double consume beside it.
 */
package com.solvodex.lingyou.live.model;

import com.solvodex.lingyou.live.http.BaseResponseModel;

import java.util.List;

public class PayLogModel extends BaseResponseModel {

    public DEntity d;

    public double consume;

    /**
     * Paging block of six int counters plus items, the list of rows.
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
         * Every row field, amounts and status included, is a string, so callers parse any number
         * themselves.
         */
        public static class ItemsEntity {

            public String usercoin;
            public String orderno;
            public String ctime;
            public String coin;
            public String money;
            public String status;
        }
    }
}

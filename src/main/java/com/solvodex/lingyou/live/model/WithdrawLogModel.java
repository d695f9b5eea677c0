/*
 * Response shape for a paged withdrawal log: d holds the paging counters and the list of entries,
 * and consume is a separate top-level number beside it.
 */
package com.solvodex.lingyou.live.model;

import com.solvodex.lingyou.live.http.BaseResponseModel;

import java.io.Serializable;
import java.util.List;

public class WithdrawLogModel extends BaseResponseModel {

    public DEntity d;

    public double consume;

    /**
     * total, pagetotal, page, prev, next and pagesize describe where the items list sits in the
     * full result.
     */
    public static class DEntity implements Serializable {

        public int total;
        public int pagetotal;
        public int page;
        public int prev;
        public int next;
        public int pagesize;
        public List<ItemsEntity> items;

        /**
         * Every entry field is a String, including money and ctime, so amounts and times must be
         * parsed before arithmetic or comparison.
         */
        public static class ItemsEntity implements Serializable {

            public String id;
            public String order_no;
            public String uid;
            public String type;
            public String money;
            public String dot;
            public String ctime;
            public String status;
            public String userdot;
        }
    }
}

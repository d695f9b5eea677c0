/*
 * Response model with a paged payload d and a top-level double consume, laid out like
 * RecvGiftLogModel.
 */
package com.solvodex.lingyou.live.model;

import com.solvodex.lingyou.live.http.BaseResponseModel;

import java.util.List;

public class SendGiftLogModel extends BaseResponseModel {

    public DEntity d;

    public double consume;

    /**
     * Six int paging counters plus items, the list of rows.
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
         * Rows hold tname and tavatar where RecvGiftLogModel rows hold fname and favatar; every
         * field is a string.
         */
        public static class ItemsEntity {

            public String tname;
            public String tavatar;
            public String num;
            public String gain;
            public String consume;
            public String ctime;
            public String gname;
            public String icon;
        }
    }
}

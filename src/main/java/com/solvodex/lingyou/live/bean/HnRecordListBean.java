/*
 * Serializable page of records with int page and next values that read 0 when absent. Each record
 * holds a time, an amount and a status, all as strings.
 */
package com.solvodex.lingyou.live.bean;

import java.io.Serializable;
import java.util.List;

public class HnRecordListBean implements Serializable {
    private List<HnRecordListBean.ItemsBean> items;
    private int next;
    private int page;

    public List<HnRecordListBean.ItemsBean> getItems() {
        return items;
    }

    public int getNext() {
        return next;
    }

    public int getPage() {
        return page;
    }

    /**
     * One record; money and status are strings, so totals or status comparisons need parsing
     * first.
     */
    public static class ItemsBean implements Serializable {
        private String ctime;
        private String money;
        private String status;

        public String getCtime() {
            return ctime;
        }

        public String getMoney() {
            return money;
        }

        public String getStatus() {
            return status;
        }
    }
}

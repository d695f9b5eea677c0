/*
 * Holds a list of CommentListItem entries together with a total count and a page total; both
 * counts are ints that read 0 when never set. Accessors only.
 */
package com.solvodex.lingyou.bean;

import java.util.List;

public class CommentListBean {
    private List<CommentListItem> items;
    private int total;
    private int pagetotal;

    public List<CommentListItem> getItems() {
        return items;
    }

    public void setItems(List<CommentListItem> items) {
        this.items = items;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getPagetotal() {
        return pagetotal;
    }

    public void setPagetotal(int pagetotal) {
        this.pagetotal = pagetotal;
    }
}

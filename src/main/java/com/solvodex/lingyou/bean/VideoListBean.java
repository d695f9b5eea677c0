/*
 * Pairs a list of VideoListItem entries with an int page total.
 */
package com.solvodex.lingyou.bean;

import java.util.List;

public class VideoListBean {
    /**
     * Stored by reference and null until set, so an empty list and a missing one are different
     * states.
     */
    private List<VideoListItem> items;
    /**
     * Primitive int that reads 0 until set.
     */
    private int pagetotal;

    public List<VideoListItem> getItems() {
        return items;
    }

    public void setItems(List<VideoListItem> items) {
        this.items = items;
    }

    public int getPagetotal() {
        return pagetotal;
    }

    public void setPagetotal(int pagetotal) {
        this.pagetotal = pagetotal;
    }
}

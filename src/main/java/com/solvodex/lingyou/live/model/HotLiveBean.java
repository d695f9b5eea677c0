/*
 * Holds one page of HotLiveItem entries plus pagetotal; when unset, items reads null and pagetotal
 * reads 0.
 */
package com.solvodex.lingyou.live.model;

import java.io.Serializable;
import java.util.List;

public class HotLiveBean implements Serializable {
    private List<HotLiveItem> items;
    private int pagetotal;

    public List<HotLiveItem> getItems() {
        return items;
    }

    public int getPagetotal() {
        return pagetotal;
    }
}

/*
 * Serializable wrapper around a list of HotLiveItem entries, exposed through one getter.
 */
package com.solvodex.lingyou.live.bean;

import java.io.Serializable;
import java.util.List;

public class PersonalBean implements Serializable {
    private List<com.solvodex.lingyou.live.model.HotLiveItem> items;

    public List<com.solvodex.lingyou.live.model.HotLiveItem> getItems() {
        return items;
    }
}

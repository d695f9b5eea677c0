package com.solvodex.lingyou.live.bean;

import java.io.Serializable;
import java.util.List;

public class PersonalBean implements Serializable {
    private List<HotLiveItem> items;

    public List<HotLiveItem> getItems() {
        return items;
    }

    public static class HotLiveItem implements Serializable {
    }
}

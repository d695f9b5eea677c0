package com.solvodex.lingyou.live.model;

import java.io.Serializable;

public class LiveTitleItem implements Serializable {
    private String selectItem;

    public String getSelectItem() {
        return selectItem;
    }

    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
    }
}

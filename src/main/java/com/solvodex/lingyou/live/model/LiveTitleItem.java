package com.solvodex.lingyou.live.model;

import java.io.Serializable;

public class LiveTitleItem implements Serializable {
    private int selectItem;

    public int getSelectItem() {
        return selectItem;
    }

    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
    }
}

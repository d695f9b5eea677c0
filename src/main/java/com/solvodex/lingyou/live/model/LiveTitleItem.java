/*
 * Title row for a multi-type adapter whose type is fixed at construction; the constructor accepts
 * any int without checking it.
 */
package com.solvodex.lingyou.live.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.io.Serializable;

public class LiveTitleItem implements Serializable, MultiItemEntity {

    /** 行类型：101 推荐标题，104 热门标题 */
    private final int itemType;

    public LiveTitleItem(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
    /**
     * selectItem is the one mutable field; it starts at 0 and changes only through setSelectItem.
     */
    private int selectItem;

    public int getSelectItem() {
        return selectItem;
    }

    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
    }
}

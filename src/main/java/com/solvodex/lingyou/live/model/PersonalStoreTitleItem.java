/*
 * Section header row for a multi-type adapter with a settable type, title and hasMore flag.
 */
package com.solvodex.lingyou.live.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.io.Serializable;

public class PersonalStoreTitleItem implements Serializable, MultiItemEntity {
    private int itemType;
    private String title;
    /**
     * hasMore defaults to false and itemType to 0 until their setters run, so set the type before
     * the adapter reads it.
     */
    private boolean hasMore;

    public int getItemType() {
        return itemType;
    }

    public String getTitle() {
        return title;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}

/*
 * Carries a list position, title and description hint texts, an item type and a page type as one
 * serializable parameter object.
 */
package com.solvodex.lingyou.bean.other;

import java.io.Serializable;

public class EditPlayItemParam implements Serializable {

    /**
     * Intended values for pageType; the setter accepts any int, and an unset pageType reads as 0,
     * the same as PAGE_TYPE_CREATE.
     */
    public static final int PAGE_TYPE_CREATE = 0;
    public static final int PAGE_TYPE_EDIT = 1;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    int position;
    String titleHint;
    String descriptionHint;

    int itemType;

    int pageType;

    public String getTitleHint() {
        return titleHint;
    }

    public void setTitleHint(String titleHint) {
        this.titleHint = titleHint;
    }

    public String getDescriptionHint() {
        return descriptionHint;
    }

    public void setDescriptionHint(String descriptionHint) {
        this.descriptionHint = descriptionHint;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public int getPageType() {
        return pageType;
    }

    public void setPageType(int pageType) {
        this.pageType = pageType;
    }
}

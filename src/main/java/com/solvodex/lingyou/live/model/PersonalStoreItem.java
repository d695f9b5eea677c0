/*
 * Store product row for a multi-type adapter with a mutable item type, icon, name, price and web
 * URL, all set through setters after construction. Unlike HotLiveItem, getItemType returns
 * whatever setItemType stored, and 0 if it was never called.
 */
package com.solvodex.lingyou.live.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.io.Serializable;

public class PersonalStoreItem implements Serializable, MultiItemEntity {
    private int itemType;
    private String productIcon;
    private String productName;
    /**
     * productPrice is a string, so formatting and arithmetic need parsing by the caller.
     */
    private String productPrice;
    private String webUrl;

    public int getItemType() {
        return itemType;
    }

    public String getProductIcon() {
        return productIcon;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductPrice() {
        return productPrice;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setProductIcon(String productIcon) {
        this.productIcon = productIcon;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductPrice(String productPrice) {
        this.productPrice = productPrice;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }
}

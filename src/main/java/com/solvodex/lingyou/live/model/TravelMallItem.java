/*
 * Row entry for a multi-type list: the int type given at construction is what getItemType reports,
 * so it decides which row layout the adapter uses, while a product type name and the isShowArr
 * flag travel with it.
 */
package com.solvodex.lingyou.live.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class TravelMallItem implements MultiItemEntity {

    private boolean isShowArr;

    public boolean isShowArr() {
        return isShowArr;
    }

    public void setShowArr(boolean showArr) {
        isShowArr = showArr;
    }

    private int type;
    private String productTypeName;

    /**
     * productTypeName starts as 推荐 for every new item and changes only through its setter;
     * isShowArr starts false.
     */
    public TravelMallItem(int type) {
        this.type = type;
        productTypeName = "推荐";
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }


    /**
     * Returns the same field as getType, so calling setType also changes the view type the adapter
     * sees on its next bind.
     */
    @Override
    public int getItemType() {
        return type;
    }

    public String getProductTypeName() {
        return productTypeName;
    }

    public void setProductTypeName(String productTypeName) {
        this.productTypeName = productTypeName;
    }
}

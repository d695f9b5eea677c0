/*
 * One product row for a multi-type list: name, price, image URL and web URL as strings. It also
 * reports a fixed item type, which a multi-item adapter reads to choose this row's layout.
 */
package com.solvodex.lingyou.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class ProductBean implements MultiItemEntity {
    private String productName;
    private String price;
    private String imgUrl;
    private String webUrl;

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    /** 商城列表中的商品行（TravelMallActivity.ITEM_PRODUCT） */
    @Override
    public int getItemType() {
        // This constant is the same for every instance of the class. It must differ from the 100
        // returned by the category title row, or the adapter cannot tell the two row kinds apart.
        return 101;
    }
}

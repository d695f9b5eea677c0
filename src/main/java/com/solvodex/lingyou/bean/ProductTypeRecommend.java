/*
 * A category block for the same multi-type list as ProductBean. It holds an id and a name, the
 * category's products and a showArr flag, and it reports item type 100 to the adapter.
 */
package com.solvodex.lingyou.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.util.ArrayList;

public class ProductTypeRecommend implements MultiItemEntity {
    private String productTypeId;
    private String productTypeName;
    /**
     * Declared as ArrayList rather than List, so the setter accepts only that concrete type. It is
     * null until set.
     */
    private ArrayList<ProductBean> products;
    /**
     * Defaults to false until set; this class only stores and returns it.
     */
    private boolean showArr;

    public String getProductTypeId() {
        return productTypeId;
    }

    public void setProductTypeId(String productTypeId) {
        this.productTypeId = productTypeId;
    }

    public String getProductTypeName() {
        return productTypeName;
    }

    public void setProductTypeName(String productTypeName) {
        this.productTypeName = productTypeName;
    }

    public ArrayList<ProductBean> getProducts() {
        return products;
    }

    public void setProducts(ArrayList<ProductBean> products) {
        this.products = products;
    }

    public boolean isShowArr() {
        return showArr;
    }

    public void setShowArr(boolean showArr) {
        this.showArr = showArr;
    }

    /** 商城列表中的分类标题行（TravelMallActivity.ITEM_PRODUCT_TYPE） */
    @Override
    public int getItemType() {
        return 100;
    }
}

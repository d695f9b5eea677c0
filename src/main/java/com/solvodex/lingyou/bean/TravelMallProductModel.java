/*
 * Groups three lists of product data into one model; each getter and setter passes its list
 * through unchanged.
 */
package com.solvodex.lingyou.bean;

import java.util.ArrayList;

public class TravelMallProductModel {

    /**
     * Each list is null until its setter runs. Setters keep the caller's list and getters return
     * that same object, so a change made through either one is seen by the other.
     */
    private ArrayList<ProductTypesBean> productTypes;
    private ArrayList<ProductBean> recommend; //推荐产品

    private ArrayList<ProductTypeRecommend> typeRecommend; //分类精选线路

    public ArrayList<ProductTypesBean> getProductTypes() {
        return productTypes;
    }

    public void setProductTypes(ArrayList<ProductTypesBean> productTypes) {
        this.productTypes = productTypes;
    }

    public ArrayList<ProductBean> getRecommend() {
        return recommend;
    }

    public void setRecommend(ArrayList<ProductBean> recommend) {
        this.recommend = recommend;
    }

    public ArrayList<ProductTypeRecommend> getTypeRecommend() {
        return typeRecommend;
    }

    public void setTypeRecommend(ArrayList<ProductTypeRecommend> typeRecommend) {
        this.typeRecommend = typeRecommend;
    }
}

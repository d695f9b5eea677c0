package com.solvodex.lingyou.bean;

import java.util.ArrayList;

public class ProductTypeRecommend {
    private String productTypeId;
    private String productTypeName;
    private ArrayList<ProductBean> products;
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
}

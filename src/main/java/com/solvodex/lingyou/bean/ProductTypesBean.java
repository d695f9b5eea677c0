/*
 * A product category with an int id, a name and an image URL string. It implements Serializable,
 * so instances can go through Java object serialization whole.
 */
package com.solvodex.lingyou.bean;

import java.io.Serializable;

public class ProductTypesBean implements Serializable {
    /**
     * A primitive int, so it reads 0 rather than null when unset.
     */
    private int id;
    private String productTypeName;
    private String imgUrls;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getProductTypeName() {
        return productTypeName;
    }

    public void setProductTypeName(String productTypeName) {
        this.productTypeName = productTypeName;
    }

    public String getImgUrls() {
        return imgUrls;
    }

    public void setImgUrls(String imgUrls) {
        this.imgUrls = imgUrls;
    }
}

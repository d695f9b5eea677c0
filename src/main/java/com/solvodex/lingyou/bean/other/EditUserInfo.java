/*
 * Plain mutable holder for an id, an int price and four text fields, with a getter and setter for
 * each and no checks or conversion. It does not implement Serializable, so it cannot go through
 * Java serialization as is.
 */
package com.solvodex.lingyou.bean.other;

public class EditUserInfo {


    private String id;
    /**
     * No unit for price is defined here; it reads 0 when never set, while the String fields read
     * null.
     */
    private int price;
    private String serviceAdd;
    private String serviceContent;
    private String priceInclude;
    private String priceExcept;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getServiceAdd() {
        return serviceAdd;
    }

    public void setServiceAdd(String serviceAdd) {
        this.serviceAdd = serviceAdd;
    }

    public String getServiceContent() {
        return serviceContent;
    }

    public void setServiceContent(String serviceContent) {
        this.serviceContent = serviceContent;
    }

    public String getPriceInclude() {
        return priceInclude;
    }

    public void setPriceInclude(String priceInclude) {
        this.priceInclude = priceInclude;
    }

    public String getPriceExcept() {
        return priceExcept;
    }

    public void setPriceExcept(String priceExcept) {
        this.priceExcept = priceExcept;
    }
}

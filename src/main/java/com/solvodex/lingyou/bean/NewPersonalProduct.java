/*
 * One product entry with productName, mainImgs, price and webUrl, all held as text.
 */
package com.solvodex.lingyou.bean;

public class NewPersonalProduct {
    private String productName;
    /**
     * mainImgs is one String rather than a list, so this class offers no per-image access.
     */
    private String mainImgs;
    /**
     * price is text and needs parsing before any arithmetic.
     */
    private String price;
    private String webUrl;

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getMainImgs() {
        return mainImgs;
    }

    public void setMainImgs(String mainImgs) {
        this.mainImgs = mainImgs;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }
}

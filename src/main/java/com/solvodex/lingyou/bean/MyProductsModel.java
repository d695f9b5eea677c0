/*
 * Holds one product or service listing as plain fields. Two getters, getPrice and getExpressPrice,
 * do more than return their field: they parse the stored string, divide it by 100 and return a
 * display string, dropping the fraction when the result is whole and returning an empty string for
 * null or unparseable input. All other getters and setters pass values through unchanged, and
 * setters store the raw text that those two getters later convert.
 */
package com.solvodex.lingyou.bean;

public class MyProductsModel {
    private int    category;//0 商品 1 服务
    private String deliverCity;
    private String detailShot;
    private String expressPrice;
    private String id;
    private String imgs;
    /**
     * These yes/no properties (isHasReceipt, isPostFree, isSupportReplace, isUnderGuaranty) are
     * strings, while isRecommend and isUserRecommend are ints, so checks on them need different
     * comparisons.
     */
    private String isHasReceipt;
    private String isPostFree;
    private int    isRecommend;
    private String isSupportReplace;
    private String isUnderGuaranty;
    private int    isUserRecommend;
    private String mainImgs;
    /**
     * oriPrice is returned raw, unlike price, so the two come back in different scales: a stored
     * "1990" yields "1990" from getOriPrice but "19.9" from getPrice.
     */
    private String oriPrice;
    private String price;
    private String productName;
    private String productTypeId;
    private String quantity;
    private String refundRule;
    private String rejectReason;
    private int    salesVolume;
    private String soldoutReason;
    private int    status;
    private String userId;
    private String webUrl;

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public String getDeliverCity() {
        return deliverCity;
    }

    public void setDeliverCity(String deliverCity) {
        this.deliverCity = deliverCity;
    }

    public String getDetailShot() {
        return detailShot;
    }

    public void setDetailShot(String detailShot) {
        this.detailShot = detailShot;
    }

    public String getExpressPrice() {
        // Starts as the empty string, which is also what comes back when the field is null or
        // parsing throws.
        String result = "";
        try {
            if (expressPrice == null) {
                return result;
            }
            // Parsed as a float first only to learn whether the value divided by 100 has a
            // fractional part.
            float integer = Float.valueOf(expressPrice);
            integer = integer / 100;
            // Example: "250" gives 2.5, whose remainder of 0.5 is above 0, so "2.5" is returned.
            if (integer % 1 > 0) {
                result = integer + "";
            } else {
                // Whole case: "300" gives 3.0 with remainder 0, so the original string is parsed
                // again as an int and divided with integer division, returning "3" rather than
                // "3.0"; a string that Float accepts but Integer rejects, such as one with a
                // decimal point, throws here and leaves the result empty.
                result = Integer.valueOf(expressPrice).intValue() / 100 + "";
            }
        } catch (NumberFormatException e) {
            // Parse failures only print the stack trace; the method returns the empty string
            // rather than throwing.
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Stores the raw text; the division by 100 happens on each read in getExpressPrice.
     */
    public void setExpressPrice(String expressPrice) {
        this.expressPrice = expressPrice;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImgs() {
        return imgs;
    }

    public void setImgs(String imgs) {
        this.imgs = imgs;
    }

    public String getIsHasReceipt() {
        return isHasReceipt;
    }

    public void setIsHasReceipt(String isHasReceipt) {
        this.isHasReceipt = isHasReceipt;
    }

    public String getIsPostFree() {
        return isPostFree;
    }

    public void setIsPostFree(String isPostFree) {
        this.isPostFree = isPostFree;
    }

    public int getIsRecommend() {
        return isRecommend;
    }

    public void setIsRecommend(int isRecommend) {
        this.isRecommend = isRecommend;
    }

    public String getIsSupportReplace() {
        return isSupportReplace;
    }

    public void setIsSupportReplace(String isSupportReplace) {
        this.isSupportReplace = isSupportReplace;
    }

    public String getIsUnderGuaranty() {
        return isUnderGuaranty;
    }

    public void setIsUnderGuaranty(String isUnderGuaranty) {
        this.isUnderGuaranty = isUnderGuaranty;
    }

    public int getIsUserRecommend() {
        return isUserRecommend;
    }

    public void setIsUserRecommend(int isUserRecommend) {
        this.isUserRecommend = isUserRecommend;
    }

    public String getMainImgs() {
        return mainImgs;
    }

    public void setMainImgs(String mainImgs) {
        this.mainImgs = mainImgs;
    }

    public String getOriPrice() {
        return oriPrice;
    }

    public void setOriPrice(String oriPrice) {
        this.oriPrice = oriPrice;
    }

    /**
     * Same conversion as getExpressPrice, applied to price: null gives "", "1990" gives "19.9",
     * "500" gives "5".
     */
    public String getPrice() {
        String result = "";
        try {
            if (price == null) {
                return result;
            }
            float integer = Float.valueOf(price);
            integer = integer / 100;
            if (integer % 1 > 0) {
                result = integer + "";
            } else {
                result = Integer.valueOf(price).intValue() / 100 + "";
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Expects the raw value before scaling; passing the output of getPrice back in would shrink it
     * by another factor of 100 on the next read.
     */
    public void setPrice(String price) {
        this.price = price;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductTypeId() {
        return productTypeId;
    }

    public void setProductTypeId(String productTypeId) {
        this.productTypeId = productTypeId;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getRefundRule() {
        return refundRule;
    }

    public void setRefundRule(String refundRule) {
        this.refundRule = refundRule;
    }

    public String getRejectReason() {
        return rejectReason;
    }

    public void setRejectReason(String rejectReason) {
        this.rejectReason = rejectReason;
    }

    public int getSalesVolume() {
        return salesVolume;
    }

    public void setSalesVolume(int salesVolume) {
        this.salesVolume = salesVolume;
    }

    public String getSoldoutReason() {
        return soldoutReason;
    }

    public void setSoldoutReason(String soldoutReason) {
        this.soldoutReason = soldoutReason;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }
}

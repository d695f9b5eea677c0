/*
 * Describes one coupon by amount, effective and expiry dates, socpeName and usage conditions, all
 * stored as strings behind plain getters and setters.
 */
package com.solvodex.lingyou.bean;

public class DiscountCouponBean {
    private String amount;
    /**
     * Effective and expiry dates are plain text; nothing here parses them or checks that one comes
     * before the other.
     */
    private String effDate;
    private String expDate;
    private String socpeName;
    private String useConditions;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getEffDate() {
        return effDate;
    }

    public void setEffDate(String effDate) {
        this.effDate = effDate;
    }

    public String getExpDate() {
        return expDate;
    }

    public void setExpDate(String expDate) {
        this.expDate = expDate;
    }

    public String getSocpeName() {
        return socpeName;
    }

    public void setSocpeName(String socpeName) {
        this.socpeName = socpeName;
    }

    public String getUseConditions() {
        return useConditions;
    }

    public void setUseConditions(String useConditions) {
        this.useConditions = useConditions;
    }
}

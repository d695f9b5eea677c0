/*
 * Holds a list of DiscountCouponBean entries with a current page number, which reads 0 when never
 * set; the list stays null until assigned.
 */
package com.solvodex.lingyou.bean;

import java.util.List;

public class DiscountCouponModel {
    private int currentPageNo;
    private List<DiscountCouponBean> result;

    public int getCurrentPageNo() {
        return currentPageNo;
    }

    public void setCurrentPageNo(int currentPageNo) {
        this.currentPageNo = currentPageNo;
    }

    public List<DiscountCouponBean> getResult() {
        return result;
    }

    public void setResult(List<DiscountCouponBean> result) {
        this.result = result;
    }
}

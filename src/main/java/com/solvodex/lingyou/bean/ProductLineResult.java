/*
 * One page of product items: the page number the reply reports and that page's list, which stays
 * null if never set.
 */
package com.solvodex.lingyou.bean;

import java.util.List;

public class ProductLineResult {
    private int currentPageNo;
    private List<ProductItem> result;

    public int getCurrentPageNo() {
        return currentPageNo;
    }

    public void setCurrentPageNo(int currentPageNo) {
        this.currentPageNo = currentPageNo;
    }

    public List<ProductItem> getResult() {
        return result;
    }

    public void setResult(List<ProductItem> result) {
        this.result = result;
    }
}

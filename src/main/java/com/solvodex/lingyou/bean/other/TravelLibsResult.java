/*
 * Carries one page of ProvideTravelResultBean items with the current page number and a total
 * count. Both ints default to 0, and nothing checks them against the list size.
 */
package com.solvodex.lingyou.bean.other;

import java.util.List;

public class TravelLibsResult {
    private int currentPageNo;
    private int totalCount;
    private List<ProvideTravelResultBean> result;

    public int getCurrentPageNo() {
        return currentPageNo;
    }

    public void setCurrentPageNo(int currentPageNo) {
        this.currentPageNo = currentPageNo;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public List<ProvideTravelResultBean> getResult() {
        return result;
    }

    public void setResult(List<ProvideTravelResultBean> result) {
        this.result = result;
    }
}

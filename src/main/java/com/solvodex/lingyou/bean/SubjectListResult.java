/*
 * One page of SubjectItem entries, with a string status code, the current page number and the
 * total page count.
 */
package com.solvodex.lingyou.bean;

import java.util.List;

public class SubjectListResult {
    private String retCode;
    /**
     * Both page numbers are ints that default to 0. A caller can compare currentPageNo with
     * totalPageNo to tell whether more pages remain; for example, page 3 of 3 means none remain.
     */
    private int currentPageNo;
    private int totalPageNo;
    private List<SubjectItem> result;

    public String getRetCode() {
        return retCode;
    }

    public void setRetCode(String retCode) {
        this.retCode = retCode;
    }

    public int getCurrentPageNo() {
        return currentPageNo;
    }

    public void setCurrentPageNo(int currentPageNo) {
        this.currentPageNo = currentPageNo;
    }

    public int getTotalPageNo() {
        return totalPageNo;
    }

    public void setTotalPageNo(int totalPageNo) {
        this.totalPageNo = totalPageNo;
    }

    public List<SubjectItem> getResult() {
        return result;
    }

    public void setResult(List<SubjectItem> result) {
        this.result = result;
    }
}

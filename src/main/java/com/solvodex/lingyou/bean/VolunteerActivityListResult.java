/*
 * Holds a String code, a message, the current and total page numbers and a list of
 * VolunteerActivityListItem entries.
 */
package com.solvodex.lingyou.bean;

import java.util.List;

public class VolunteerActivityListResult {
    private String retCode;
    private String retMsg;
    /**
     * Both page numbers are primitive ints that default to 0, and nothing here checks that the
     * current page stays within the total.
     */
    private int currentPageNo;
    private int totalPageNo;
    /**
     * The list is stored by reference, not copied, and is null until set.
     */
    private List<VolunteerActivityListItem> result;

    public String getRetCode() {
        return retCode;
    }

    public void setRetCode(String retCode) {
        this.retCode = retCode;
    }

    public String getRetMsg() {
        return retMsg;
    }

    public void setRetMsg(String retMsg) {
        this.retMsg = retMsg;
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

    public List<VolunteerActivityListItem> getResult() {
        return result;
    }

    public void setResult(List<VolunteerActivityListItem> result) {
        this.result = result;
    }
}

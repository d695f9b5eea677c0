/*
 * One page of ServiceTimeBean entries, with an int status code and the total page count. Both ints
 * default to 0 when absent, so a total of 0 looks the same as a reply with no page count.
 */
package com.solvodex.lingyou.bean;

import java.util.List;

public class ServiceTimeModel {
    private int retCode;
    private int totalPageNo;
    private List<ServiceTimeBean> result;

    public int getRetCode() {
        return retCode;
    }

    public void setRetCode(int retCode) {
        this.retCode = retCode;
    }

    public int getTotalPageNo() {
        return totalPageNo;
    }

    public void setTotalPageNo(int totalPageNo) {
        this.totalPageNo = totalPageNo;
    }

    public List<ServiceTimeBean> getResult() {
        return result;
    }

    public void setResult(List<ServiceTimeBean> result) {
        this.result = result;
    }
}

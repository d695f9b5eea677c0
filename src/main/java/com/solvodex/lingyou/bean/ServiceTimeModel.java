package com.solvodex.lingyou.bean;

import java.util.List;

public class ServiceTimeModel {
    private int retCode;
    private String retMsg;
    private int totalPageNo;
    private List<ServiceTimeBean> result;

    public int getRetCode() {
        return retCode;
    }

    public void setRetCode(int retCode) {
        this.retCode = retCode;
    }

    public String getRetMsg() {
        return retMsg;
    }

    public void setRetMsg(String retMsg) {
        this.retMsg = retMsg;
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

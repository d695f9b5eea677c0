/*
 * A page of MyProductsModel items with an int retCode, a retMsg string and totalPageNo. Unlike
 * MyProductBean, it also carries retCode and retMsg and uses an ArrayList.
 */
package com.solvodex.lingyou.bean;

import java.util.ArrayList;

public class MyProductsBean {
    private int retCode;
    private String retMsg;
    private int totalPageNo;
    /**
     * setResult stores the given list itself, so later changes the caller makes to that list show
     * up here.
     */
    private ArrayList<MyProductsModel> result;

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

    public ArrayList<MyProductsModel> getResult() {
        return result;
    }

    public void setResult(ArrayList<MyProductsModel> result) {
        this.result = result;
    }
}

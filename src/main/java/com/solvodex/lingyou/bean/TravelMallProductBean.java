/*
 * Holds an int code, a message String and one TravelMallProductModel, with plain accessors and no
 * logic.
 */
package com.solvodex.lingyou.bean;

public class TravelMallProductBean {
    /**
     * Here the code is a primitive int that defaults to 0, unlike the String codes in several of
     * the other holders.
     */
    private int retCode;
    private String retMsg;
    private TravelMallProductModel result;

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

    public TravelMallProductModel getResult() {
        return result;
    }

    public void setResult(TravelMallProductModel result) {
        this.result = result;
    }
}

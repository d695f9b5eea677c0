/*
 * Carries an integer return code and a message through plain accessors; the code reads 0 when
 * never set.
 */
package com.solvodex.lingyou.bean;

public class BindPhoneBean {
    private int retCode;
    private String retMsg;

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
}

/*
 * Holds a String code, a message and one VolunteerActivityDetailItem, with plain accessors.
 */
package com.solvodex.lingyou.bean;

public class VolunteerActivityDetailResult {
    private String retCode;
    private String retMsg;
    /**
     * Null until setResult runs, so callers need a check before reading the item.
     */
    private VolunteerActivityDetailItem result;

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

    public VolunteerActivityDetailItem getResult() {
        return result;
    }

    public void setResult(VolunteerActivityDetailItem result) {
        this.result = result;
    }
}

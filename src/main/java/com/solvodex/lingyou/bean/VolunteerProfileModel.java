/*
 * Pairs an int code with one VolunteerProfileBean.
 */
package com.solvodex.lingyou.bean;

public class VolunteerProfileModel {
    /**
     * Primitive int, so an unset code reads 0.
     */
    private int retCode;
    /**
     * Null until setResult runs.
     */
    private VolunteerProfileBean result;

    public int getRetCode() {
        return retCode;
    }

    public void setRetCode(int retCode) {
        this.retCode = retCode;
    }

    public VolunteerProfileBean getResult() {
        return result;
    }

    public void setResult(VolunteerProfileBean result) {
        this.result = result;
    }
}

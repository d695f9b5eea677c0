package com.solvodex.lingyou.bean;

public class VolunteerProfileModel {
    private int retCode;
    private String retMsg;
    private VolunteerProfileBean result;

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

    public VolunteerProfileBean getResult() {
        return result;
    }

    public void setResult(VolunteerProfileBean result) {
        this.result = result;
    }
}

package com.solvodex.lingyou.bean.other;

public class ProvideTravelResult {
    private String retCode;
    private String retMsg;
    private ProvideTravelResultBean result;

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

    public ProvideTravelResultBean getResult() {
        return result;
    }

    public void setResult(ProvideTravelResultBean result) {
        this.result = result;
    }
}

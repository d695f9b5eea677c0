package com.solvodex.lingyou.bean;

import java.util.List;

public class IntroduceProductListResult {
    private String retCode;
    private String retMsg;
    private List<IntroduceProductItem> result;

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

    public List<IntroduceProductItem> getResult() {
        return result;
    }

    public void setResult(List<IntroduceProductItem> result) {
        this.result = result;
    }
}

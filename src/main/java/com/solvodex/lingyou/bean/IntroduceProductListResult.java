/*
 * Pairs a textual retCode with a list of IntroduceProductItem. The code is a String here, so
 * checks against it must compare strings.
 */
package com.solvodex.lingyou.bean;

import java.util.List;

public class IntroduceProductListResult {
    private String retCode;
    private List<IntroduceProductItem> result;

    public String getRetCode() {
        return retCode;
    }

    public void setRetCode(String retCode) {
        this.retCode = retCode;
    }

    public List<IntroduceProductItem> getResult() {
        return result;
    }

    public void setResult(List<IntroduceProductItem> result) {
        this.result = result;
    }
}

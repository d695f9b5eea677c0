/*
 * Pairs a return code with a single string result; unlike CommonResult it carries no message
 * field.
 */
package com.solvodex.lingyou.bean.other;

public class ConfirmOrderResult {
    private String retCode;
    private String result;

    public String getRetCode() {
        return retCode;
    }

    public void setRetCode(String retCode) {
        this.retCode = retCode;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}

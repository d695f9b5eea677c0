/*
 * Holds an upload reply as two strings. The field is spelled resultcode, so its accessors are
 * getResultcode and setResultcode rather than the retCode form used elsewhere.
 */
package com.solvodex.lingyou.bean.other;

public class FileUploadResult {
    private String resultcode;
    private String result;

    public String getResultcode() {
        return resultcode;
    }

    public void setResultcode(String resultcode) {
        this.resultcode = resultcode;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}

/*
 * Splits the raw result string on ';' and reads each key={value} part into resultStatus or result.
 */
package com.solvodex.lingyou.bean;

/**
 * 支付宝支付结果
 */
public class PayResult {
    private String resultStatus;
    private String result;

    public PayResult(String rawResult) {
        // Null or empty input leaves both fields null, not empty.
        if (rawResult == null || rawResult.length() == 0) {
            return;
        }
        for (String resultParam : rawResult.split(";")) {
            // resultStatus is tested first because it also starts with "result". Otherwise
            // "resultStatus={42}" would fall to the result branch, where getValue returns "" and
            // overwrites result.
            if (resultParam.startsWith("resultStatus")) {
                resultStatus = getValue(resultParam, "resultStatus");
            } else if (resultParam.startsWith("result")) {
                result = getValue(resultParam, "result");
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public void setResultStatus(String resultStatus) {
        this.resultStatus = resultStatus;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    /**
     * Returns the text between the key's "={" and the last "}". For example, "result={a}" gives
     * "a" and "result={}" gives "". A missing prefix, or no "}" after it, also gives "".
     */
    private String getValue(String content, String key) {
        String prefix = key + "={";
        int end = content.lastIndexOf("}");
        if (!content.startsWith(prefix) || end < prefix.length()) {
            return "";
        }
        return content.substring(prefix.length(), end);
    }
}

/*
 * Wraps a single ProvideTravelResultBean under result, not a list; it is null until set.
 */
package com.solvodex.lingyou.bean.other;

public class ProvideTravelResult {
    private ProvideTravelResultBean result;

    public ProvideTravelResultBean getResult() {
        return result;
    }

    public void setResult(ProvideTravelResultBean result) {
        this.result = result;
    }
}

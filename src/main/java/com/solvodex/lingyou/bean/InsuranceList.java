/*
 * Wraps a list of InsuranceInfo under result; the list stays null until setResult is called.
 */
package com.solvodex.lingyou.bean;

import java.util.List;

public class InsuranceList {
    private List<InsuranceInfo> result;

    public List<InsuranceInfo> getResult() {
        return result;
    }

    public void setResult(List<InsuranceInfo> result) {
        this.result = result;
    }
}

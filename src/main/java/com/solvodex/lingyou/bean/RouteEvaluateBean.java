/*
 * Wraps a reply whose result is a plain list of strings, which stays null until set.
 */
package com.solvodex.lingyou.bean;

import java.util.List;

public class RouteEvaluateBean {
    private List<String> result;

    public List<String> getResult() {
        return result;
    }

    public void setResult(List<String> result) {
        this.result = result;
    }
}

/*
 * Wraps a list of AreaInfo entries in result, which stays null until set.
 */
package com.solvodex.lingyou.bean;

import java.util.List;

public class AreasName {
    private List<AreaInfo> result;

    public List<AreaInfo> getResult() {
        return result;
    }

    public void setResult(List<AreaInfo> result) {
        this.result = result;
    }
}

/*
 * Wraps a list of GuideServicePhoto under result; the getter hands back the stored list itself,
 * not a copy.
 */
package com.solvodex.lingyou.bean;

import java.util.List;

public class GuideServiceInfo {
    private List<GuideServicePhoto> result;

    public List<GuideServicePhoto> getResult() {
        return result;
    }

    public void setResult(List<GuideServicePhoto> result) {
        this.result = result;
    }
}

/*
 * Serializable holder of a single bind flag, which is false unless it was set.
 */
package com.solvodex.lingyou.live.bean;

import java.io.Serializable;

public class HnIsBindMoblieBean implements Serializable {
    private boolean isbind;

    public boolean isIsbind() {
        return isbind;
    }
}

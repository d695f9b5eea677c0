/*
 * Read-only serializable pair of coin and dot amounts, both stored as strings.
 */
package com.solvodex.lingyou.live.bean;

import java.io.Serializable;

public class HnConvertBean implements Serializable {
    private String coin;
    private String dot;

    public String getCoin() {
        return coin;
    }

    public String getDot() {
        return dot;
    }
}

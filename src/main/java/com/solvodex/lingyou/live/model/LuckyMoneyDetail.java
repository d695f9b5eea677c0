/*
 * Holds a uid and a rob_money amount, both as strings, with getters only.
 */
package com.solvodex.lingyou.live.model;

import java.io.Serializable;

public class LuckyMoneyDetail implements Serializable {
    private String rob_money;
    private String uid;

    public String getRob_money() {
        return rob_money;
    }

    public String getUid() {
        return uid;
    }
}

/*
 * Read-only serializable row with int coin, give and money amounts plus a dot string; an int that
 * is absent reads as 0.
 */
package com.solvodex.lingyou.live.bean;

import java.io.Serializable;

public class HnCoinListBean implements Serializable {
    private int coin;
    private String dot;
    private int give;
    private int money;

    public int getCoin() {
        return coin;
    }

    public String getDot() {
        return dot;
    }

    public int getGive() {
        return give;
    }

    public int getMoney() {
        return money;
    }
}

/*
 * Holds coin as a string and guardlvl as an int, matching the sample below.
 */
package com.solvodex.lingyou.live.model;

public class SendGuard {

    /**
     * coin : 99104
     * guardlvl : 4
     */

    private String coin;
    /**
     * Primitive int that reads 0 until set; the setter checks no range.
     */
    private int guardlvl;

    public String getCoin() {
        return coin;
    }

    public void setCoin(String coin) {
        this.coin = coin;
    }

    public int getGuardlvl() {
        return guardlvl;
    }

    public void setGuardlvl(int guardlvl) {
        this.guardlvl = guardlvl;
    }
}

/*
 * Pairs one Gift with an int count, both set and read through plain accessors.
 */
package com.solvodex.lingyou.bean;

import com.solvodex.lingyou.live.gift.Gift;

public class UpdateGiftEvent {
    private Gift gift;
    /**
     * Defaults to 0 until setNum runs, and no range is enforced.
     */
    private int num;

    public Gift getGift() {
        return gift;
    }

    public void setGift(Gift gift) {
        this.gift = gift;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }
}

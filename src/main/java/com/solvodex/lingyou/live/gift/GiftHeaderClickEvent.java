package com.solvodex.lingyou.live.gift;

import java.io.Serializable;

public class GiftHeaderClickEvent implements Serializable {
    private GiftModel gift;

    public GiftModel getGift() {
        return gift;
    }
}

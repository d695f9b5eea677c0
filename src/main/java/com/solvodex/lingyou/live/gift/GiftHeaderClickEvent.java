package com.solvodex.lingyou.live.gift;

/**
 * Posted when the sender's avatar on a gift of the gift strip is tapped.
 */
public class GiftHeaderClickEvent {

    private final GiftModel gift;

    public GiftHeaderClickEvent(GiftModel gift) {
        this.gift = gift;
    }

    public GiftModel getGift() {
        return gift;
    }
}

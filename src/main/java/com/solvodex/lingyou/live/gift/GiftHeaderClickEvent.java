/*
 * Event that wraps the GiftModel whose sender avatar was tapped, for EventBus subscribers.
 */
package com.solvodex.lingyou.live.gift;

/**
 * 点礼物条上送礼人头像时发出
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

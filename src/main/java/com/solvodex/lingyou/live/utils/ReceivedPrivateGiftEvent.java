/*
 * Wraps one received PrivateGiftSocket gift message, read-only after construction.
 */
package com.solvodex.lingyou.live.utils;

import com.solvodex.lingyou.live.model.PrivateGiftSocket;

public class ReceivedPrivateGiftEvent {

    private final PrivateGiftSocket privateGift;

    public ReceivedPrivateGiftEvent(PrivateGiftSocket privateGift) {
        this.privateGift = privateGift;
    }

    public PrivateGiftSocket getPrivateGift() {
        return privateGift;
    }
}

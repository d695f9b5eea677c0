/*
 * Holds the received lucky-money bean that is opened, read-only after construction.
 */
package com.solvodex.lingyou.live.utils;

import com.solvodex.lingyou.live.model.ReceivedSockedBean;

/***
 * 拆开幸运红包
 *
 */
public class LuckyMoneyEvent {
    private final ReceivedSockedBean lucky;

    public LuckyMoneyEvent(ReceivedSockedBean lucky) {
        this.lucky = lucky;
    }

    public ReceivedSockedBean getLucky() {
        return lucky;
    }
}

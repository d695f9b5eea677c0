/*
 * Wraps one PrivateMsgSocket for a private message that was sent or received, read-only after
 * construction.
 */
package com.solvodex.lingyou.live.utils;

import com.solvodex.lingyou.live.model.PrivateMsgSocket;

/**
 * Description: 私聊收发Event
 */

public class ReceivedPrivateEvent {
    private final PrivateMsgSocket privateMsg;
    public ReceivedPrivateEvent(PrivateMsgSocket privateMsg) {
        this.privateMsg = privateMsg;
    }

    public PrivateMsgSocket getPrivateMsg() {
        return privateMsg;
    }
}

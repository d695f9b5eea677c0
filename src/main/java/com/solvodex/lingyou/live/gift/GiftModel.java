package com.solvodex.lingyou.live.gift;

import java.io.Serializable;

public class GiftModel implements Serializable {
    private String sendUserId;

    public String getSendUserId() {
        return sendUserId;
    }
}

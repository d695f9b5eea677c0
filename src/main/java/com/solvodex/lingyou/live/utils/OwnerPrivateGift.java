/*
 * Carries the details of a sent gift: its name, icon, message, avatar and consume value. All five
 * are Strings set once through the constructor and read back through getters.
 */
package com.solvodex.lingyou.live.utils;

/**
 * described: 礼物通知发送方
 */
public class OwnerPrivateGift {
    private final String giftName;
    private final String giftIcon;
    private final String msg;
    private final String avatar;
    private final String giftConsume;

    /**
     * All five parameters are Strings, so the compiler will not catch arguments passed in the
     * wrong order.
     */
    public OwnerPrivateGift(String giftName, String giftIcon,
                            String msg, String avatar, String giftConsume) {
        this.giftName = giftName;
        this.giftIcon = giftIcon;
        this.msg = msg;
        this.avatar = avatar;
        this.giftConsume = giftConsume;
    }

    public String getGiftConsume() {
        return giftConsume;
    }

    public String getGiftIcon() {
        return giftIcon;
    }

    public String getGiftName() {
        return giftName;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getMsg() {
        return msg;
    }
}

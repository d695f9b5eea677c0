/*
 * Holds one chat entry as six public strings, all set at once.
 */
package com.solvodex.lingyou.live.model;

public class PrivateChatBean {
    public String message;
    public String avatar;
    public String giftIcon;
    public String giftConsume;
    public String type;
    public String time;

    /**
     * The only constructor, so all six values must be supplied together in this order; nulls are
     * stored as given.
     */
    public PrivateChatBean(String message, String avatar, String giftIcon, String giftConsume, String type, String time) {
        this.message = message;
        this.avatar = avatar;
        this.giftIcon = giftIcon;
        this.giftConsume = giftConsume;
        this.type = type;
        this.time = time;
    }
}

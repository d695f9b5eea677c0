/*
 * Carries a nickname together with nested gift information, of which only the gift name is
 * modeled, through plain accessors.
 */
package com.solvodex.lingyou.bean;

public class BackSynch {
    private String nick;
    /**
     * Nested gift data; it stays null until setGift_info is called.
     */
    private GiftInfo gift_info;

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public GiftInfo getGift_info() {
        return gift_info;
    }

    public void setGift_info(GiftInfo gift_info) {
        this.gift_info = gift_info;
    }

    public static class GiftInfo {
        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}

/*
 * Event object that carries a user nickname in a public field with matching getter and setter.
 */
package com.solvodex.lingyou.live.view;

public class HnUserNickEvent {
    public HnUserNickEvent(String userNick) {
        this.userNick = userNick;
    }

    public String userNick;

    public void setUserNick(String userNick) {
        this.userNick = userNick;
    }

    public String getUserNick() {
        return userNick;
    }
}

/*
 * Holds a coin value as a String, set once at construction.
 */
package com.solvodex.lingyou.live.utils;

public class UserCoinReduceEvent {
    private final String coin;
    public UserCoinReduceEvent(String coin) {
        this.coin = coin;
    }
    public String getCoin() {
        return coin;
    }
}

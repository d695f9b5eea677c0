/*
 * Keeps the coin value as a String in a public, writable field.
 */
package com.solvodex.lingyou.live.utils;

/**
 * 投币，通知观众端
 */
public class CoinMessage {

    public String coin;

    /**
     * @param mCoin 多少人赠送的银币
     */
    public CoinMessage(String mCoin) {
        coin = mCoin;
    }
}

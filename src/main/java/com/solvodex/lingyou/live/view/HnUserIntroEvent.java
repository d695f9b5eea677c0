/*
 * Immutable event that carries the saved intro text to whatever listens for it.
 */
package com.solvodex.lingyou.live.view;

/**
 * 新签名保存后发出
 */
public class HnUserIntroEvent {

    private final String userIntro;

    public HnUserIntroEvent(String userIntro) {
        this.userIntro = userIntro;
    }

    public String getUserIntro() {
        return userIntro;
    }
}

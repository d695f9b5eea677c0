package com.solvodex.lingyou.live.view;

/**
 * Posted once the new signature is saved.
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

package com.solvodex.lingyou.live.view;

/**
 * Posted once the new sex is saved.
 */
public class HnUserSexEvent {

    private final String userSex;

    public HnUserSexEvent(String userSex) {
        this.userSex = userSex;
    }

    public String getUserSex() {
        return userSex;
    }
}

/*
 * Immutable event that carries the saved sex value as a string.
 */
package com.solvodex.lingyou.live.view;

/**
 * 新性别保存后发出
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

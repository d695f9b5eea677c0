/*
 * Holds one follow flag, set once at construction.
 */
package com.solvodex.lingyou.live.utils;

public class HomePageFollowEvent {

    private final boolean isFollow;
    public HomePageFollowEvent(boolean isFollow) {
        this.isFollow = isFollow;
    }

    public boolean isFollow() {
        return isFollow;
    }
}

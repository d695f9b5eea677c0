/*
 * Holds one unread value, passed as a String and never changed afterward.
 */
package com.solvodex.lingyou.live.utils;

public class ClearUnreadEvent {
    private final String unread;

    public ClearUnreadEvent(String unread) {
        this.unread = unread;
    }

    public String getUnread() {
        return unread;
    }
}

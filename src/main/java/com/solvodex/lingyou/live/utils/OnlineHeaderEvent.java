/*
 * Pairs a list position with the clicked View, both fixed at construction, for the online-header
 * click.
 */
package com.solvodex.lingyou.live.utils;

import android.view.View;

public class OnlineHeaderEvent {
    private final int position;
    private final View v;

    public OnlineHeaderEvent(int position, View v) {
        this.position = position;
        this.v = v;
    }

    public int getPosition() {
        return position;
    }

    public View getV() {
        return v;
    }
}

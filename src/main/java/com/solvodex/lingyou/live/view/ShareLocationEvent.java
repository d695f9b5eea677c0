/*
 * Immutable event carrying one flag that tells whether location sharing is switched on.
 */
package com.solvodex.lingyou.live.view;

public class ShareLocationEvent {
    private final boolean isShareLocation;

    public ShareLocationEvent(boolean isShareLocation) {
        this.isShareLocation = isShareLocation;
    }

    public boolean isShareLocation() {
        return isShareLocation;
    }
}

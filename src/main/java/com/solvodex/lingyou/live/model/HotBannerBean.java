/*
 * Carries one logo string for a banner, readable through getLogo.
 */
package com.solvodex.lingyou.live.model;

import java.io.Serializable;

public class HotBannerBean implements Serializable {
    private String logo;

    public String getLogo() {
        return logo;
    }
}

/*
 * Carries one string, up_url, readable only through its getter and null if unset.
 */
package com.solvodex.lingyou.live.model;

import java.io.Serializable;

public class GenLive implements Serializable {
    private String up_url;

    public String getUp_url() {
        return up_url;
    }
}

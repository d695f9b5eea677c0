/*
 * Holds one public url string, read through getUrl; there is no setter.
 */
package com.solvodex.lingyou.live.model;

public class HnBindWeChat2Bean {
    public String url;

    public String getUrl() {
        return url;
    }
}

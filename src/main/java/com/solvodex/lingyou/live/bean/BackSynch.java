/*
 * Read-only serializable record that pairs a nickname with a nested gift object holding only the
 * gift's name.
 */
package com.solvodex.lingyou.live.bean;

import java.io.Serializable;

public class BackSynch implements Serializable {
    private Gift_infoBean gift_info;
    private String nick;

    public Gift_infoBean getGift_info() {
        return gift_info;
    }

    public String getNick() {
        return nick;
    }

    public static class Gift_infoBean implements Serializable {
        private String name;

        public String getName() {
            return name;
        }
    }
}

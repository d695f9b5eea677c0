/*
 * Serializable list of user entries with no paging fields. Each entry has id, nick, avatar, rich
 * level and a num value, all stored as strings.
 */
package com.solvodex.lingyou.live.bean;

import java.io.Serializable;
import java.util.List;

public class Share implements Serializable {
    private List<com.solvodex.lingyou.live.bean.Share.ItemsBean> items;

    public List<com.solvodex.lingyou.live.bean.Share.ItemsBean> getItems() {
        return items;
    }

    /**
     * num is a string, so ranking or summing entries requires parsing it first.
     */
    public static class ItemsBean implements Serializable {
        private String avatar;
        private String id;
        private String nick;
        private String num;
        private String richlvl;

        public String getAvatar() {
            return avatar;
        }

        public String getId() {
            return id;
        }

        public String getNick() {
            return nick;
        }

        public String getNum() {
            return num;
        }

        public String getRichlvl() {
            return richlvl;
        }
    }
}

/*
 * Serializable list of user entries with no paging fields. Each entry holds the user's id, nick,
 * avatar, intro, sex and rich level, an address, and a live status, live title and online count,
 * all stored as strings.
 */
package com.solvodex.lingyou.live.bean;

import java.io.Serializable;
import java.util.List;

public class HnPersionFocusBean implements Serializable {
    private List<HnPersionFocusBean.ItemsBean> items;

    public List<HnPersionFocusBean.ItemsBean> getItems() {
        return items;
    }

    /**
     * Read-only entry; it has getters and no setters.
     */
    public static class ItemsBean implements Serializable {
        private String addr;
        private String avatar;
        private String id;
        private String intro;
        /**
         * The online count and live status are strings, not numbers, so any numeric check needs to
         * parse them first.
         */
        private String liveonlines;
        private String livestatus;
        private String livetitle;
        private String nick;
        private String richlvl;
        private String sex;

        public String getAddr() {
            return addr;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getId() {
            return id;
        }

        public String getIntro() {
            return intro;
        }

        public String getLiveonlines() {
            return liveonlines;
        }

        public String getLivestatus() {
            return livestatus;
        }

        public String getLivetitle() {
            return livetitle;
        }

        public String getNick() {
            return nick;
        }

        public String getRichlvl() {
            return richlvl;
        }

        public String getSex() {
            return sex;
        }
    }
}

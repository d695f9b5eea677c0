/*
 * The outer class declares no fields; all data sits in the static nested ItemsBean, which holds
 * nine string fields for one entry, including id, nick, avatar and several live-prefixed values,
 * each exposed by a getter only.
 */
package com.solvodex.lingyou.live.model;

import java.io.Serializable;

public class HnAnchorBean implements Serializable {

    public static class ItemsBean implements Serializable {
        private String avatar;
        private String id;
        private String liveaddress;
        private String livelogo;
        private String livename;
        /**
         * liveonlines and livestatus are strings, so counts must be parsed and status values
         * compared with equals, and both may be null.
         */
        private String liveonlines;
        private String livestatus;
        private String livetitle;
        private String nick;

        public String getAvatar() {
            return avatar;
        }

        public String getId() {
            return id;
        }

        public String getLiveaddress() {
            return liveaddress;
        }

        public String getLivelogo() {
            return livelogo;
        }

        public String getLivename() {
            return livename;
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
    }
}

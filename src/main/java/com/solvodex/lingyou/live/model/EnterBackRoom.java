/*
 * Groups room-entry data: an AnchorBean with avator, dot, id, liveonlines and nick, plus
 * room-level strings coin, live, live_notice, notify and ownerid and a followed flag. All members
 * are getter-only, so unset strings read null and followed reads false.
 */
package com.solvodex.lingyou.live.model;

import java.io.Serializable;

public class EnterBackRoom implements Serializable {
    private AnchorBean anchor;
    private String avatar;
    /**
     * coin is kept as text; callers needing a number must parse it and handle null or non-numeric
     * values.
     */
    private String coin;
    private String live;
    private String live_notice;
    private String notify;
    private String ownerid;
    private boolean followed;

    public AnchorBean getAnchor() {
        return anchor;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getCoin() {
        return coin;
    }

    public String getLive() {
        return live;
    }

    public String getLive_notice() {
        return live_notice;
    }

    public String getNotify() {
        return notify;
    }

    public String getOwnerid() {
        return ownerid;
    }

    public boolean isFollowed() {
        return followed;
    }

    /**
     * The nested bean names its image field avator while the outer class uses avatar, so each must
     * be read through its own getter.
     */
    public static class AnchorBean implements Serializable {
        private String avator;
        private String dot;
        private String id;
        /**
         * liveonlines is text rather than a count type, so parse it before arithmetic.
         */
        private String liveonlines;
        private String nick;

        public String getAvator() {
            return avator;
        }

        public String getDot() {
            return dot;
        }

        public String getId() {
            return id;
        }

        public String getLiveonlines() {
            return liveonlines;
        }

        public String getNick() {
            return nick;
        }
    }
}

/*
 * Result of starting a live broadcast: the anchor's profile in AnthorBean, a list of notice
 * strings, a notify text and the unread message count. Only getters exist, so unreadmsg is 0 and
 * the other fields are null when absent.
 */
package com.solvodex.lingyou.live.model;

import java.io.Serializable;
import java.util.List;

public class StartLive implements Serializable {
    /**
     * AnthorBean adds dot to the usual avatar, id and nick, all held as strings.
     */
    private AnthorBean anthor;
    private List<String> live_notice;
    private String notify;
    private int unreadmsg;

    public AnthorBean getAnthor() {
        return anthor;
    }

    public List<String> getLive_notice() {
        return live_notice;
    }

    public String getNotify() {
        return notify;
    }

    public int getUnreadmsg() {
        return unreadmsg;
    }

    public static class AnthorBean implements Serializable {
        private String avatar;
        private String dot;
        private String id;
        private String nick;

        public String getAvatar() {
            return avatar;
        }

        public String getDot() {
            return dot;
        }

        public String getId() {
            return id;
        }

        public String getNick() {
            return nick;
        }
    }
}

/*
 * Holds one private letter: the message text in DataBean and the sender's avatar, id and nick in
 * FuserBean, reached through getData().getFuser(). There are no setters, so the fields are filled
 * from outside, and each getter returns null until then.
 */
package com.solvodex.lingyou.live.model;

import java.io.Serializable;

public class SendPrivateLetter implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private FuserBean fuser;
        private String msg;

        public FuserBean getFuser() {
            return fuser;
        }

        public String getMsg() {
            return msg;
        }
    }

    public static class FuserBean implements Serializable {
        private String avatar;
        private String id;
        private String nick;

        public String getAvatar() {
            return avatar;
        }

        public String getId() {
            return id;
        }

        public String getNick() {
            return nick;
        }
    }
}

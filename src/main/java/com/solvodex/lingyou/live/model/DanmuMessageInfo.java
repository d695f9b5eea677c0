/*
 * Nests a message payload: the outer data holds msg plus a FuserBean with id and nick and a
 * TuserBean with dot, both declared on the outer class. Every level is getter-only and may be null
 * when absent, so check data, fuser and tuser before chaining getters.
 */
package com.solvodex.lingyou.live.model;

import java.io.Serializable;

public class DanmuMessageInfo implements Serializable {
    private DanmuMessageInfo.DataBean data;

    public DanmuMessageInfo.DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private FuserBean fuser;
        private String msg;
        private TuserBean tuser;

        public FuserBean getFuser() {
            return fuser;
        }

        public String getMsg() {
            return msg;
        }

        public TuserBean getTuser() {
            return tuser;
        }
    }

    public static class FuserBean implements Serializable {
        private String id;
        private String nick;

        public String getId() {
            return id;
        }

        public String getNick() {
            return nick;
        }
    }

    public static class TuserBean implements Serializable {
        private String dot;

        public String getDot() {
            return dot;
        }
    }
}

/*
 * Nests a message payload: data holds msg and a FuserBean that carries only an avatar string.
 */
package com.solvodex.lingyou.live.model;

import java.io.Serializable;

public class PrivateMsgSocket implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        /**
         * fuser may be null, so check it before calling getAvatar.
         */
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

        public String getAvatar() {
            return avatar;
        }
    }
}

/*
 * Nests a gift payload: data holds msg, a FuserBean with avatar and id, and a GiftBean with
 * consume and icon. Each member is getter-only.
 */
package com.solvodex.lingyou.live.model;

import java.io.Serializable;

public class PrivateGiftSocket implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        /**
         * fuser and gift may each be null, so check them before reading their nested getters.
         */
        private FuserBean fuser;
        private GiftBean gift;
        private String msg;

        public FuserBean getFuser() {
            return fuser;
        }

        public GiftBean getGift() {
            return gift;
        }

        public String getMsg() {
            return msg;
        }
    }

    public static class FuserBean implements Serializable {
        private String avatar;
        private String id;

        public String getAvatar() {
            return avatar;
        }

        public String getId() {
            return id;
        }
    }

    public static class GiftBean implements Serializable {
        /**
         * consume is a string; parse it before any arithmetic.
         */
        private String consume;
        private String icon;

        public String getConsume() {
            return consume;
        }

        public String getIcon() {
            return icon;
        }
    }
}

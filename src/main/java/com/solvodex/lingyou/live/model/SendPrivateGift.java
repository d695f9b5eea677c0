/*
 * Nests a gift payload: data holds msg, a FuserBean with avatar and coin, and a GiftBean with icon
 * and name. Unlike PrivateGiftSocket, its beans sit inside DataBean and carry coin and name
 * instead of id and consume.
 */
package com.solvodex.lingyou.live.model;

import java.io.Serializable;

public class SendPrivateGift implements Serializable {
    private SendPrivateGift.DataBean data;

    public SendPrivateGift.DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        /**
         * fuser and gift may be null, so check each before reading nested getters.
         */
        private SendPrivateGift.DataBean.FuserBean fuser;
        private SendPrivateGift.DataBean.GiftBean gift;
        private String msg;

        public SendPrivateGift.DataBean.FuserBean getFuser() {
            return fuser;
        }

        public SendPrivateGift.DataBean.GiftBean getGift() {
            return gift;
        }

        public String getMsg() {
            return msg;
        }

        public static class FuserBean implements Serializable {
            private String avatar;
            /**
             * coin is a string; parse it before arithmetic and handle null.
             */
            private String coin;

            public String getAvatar() {
                return avatar;
            }

            public String getCoin() {
                return coin;
            }
        }

        public static class GiftBean implements Serializable {
            private String icon;
            private String name;

            public String getIcon() {
                return icon;
            }

            public String getName() {
                return name;
            }
        }
    }
}

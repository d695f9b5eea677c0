/*
 * Nests an invite payload: data holds an AnchorBean with avatar, id, livetitle, nick, richlvl and
 * sex, and a TuserBean holding only an id. All members are getter-only and read null when absent.
 */
package com.solvodex.lingyou.live.model;

import java.io.Serializable;

public class InviteSocket implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        /**
         * Either nested bean can be null, so check getAnchor and getTuser before reading their
         * fields.
         */
        private InviteSocket.DataBean.AnchorBean anchor;
        private InviteSocket.DataBean.TuserBean tuser;

        public InviteSocket.DataBean.AnchorBean getAnchor() {
            return anchor;
        }

        public InviteSocket.DataBean.TuserBean getTuser() {
            return tuser;
        }

        public static class AnchorBean implements Serializable {
            private String avatar;
            private String id;
            private String livetitle;
            private String nick;
            /**
             * richlvl and sex are kept as strings; compare them with equals or parse them, and
             * expect null when missing.
             */
            private String richlvl;
            private String sex;

            public String getAvatar() {
                return avatar;
            }

            public String getId() {
                return id;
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

        public static class TuserBean implements Serializable {
            /**
             * Only an id is carried for this user; there is no name or avatar to display.
             */
            private String id;

            public String getId() {
                return id;
            }
        }
    }
}

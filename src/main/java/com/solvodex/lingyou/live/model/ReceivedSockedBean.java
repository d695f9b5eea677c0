/*
 * Holds a message with type and notice strings, a top-level FuserBean and a DataBean covering
 * several payload shapes: gift, luckMoeny, tuser, fuser, msg, lvl, num and expire. Which members
 * are filled depends on the message, so readers should treat each as optional; unset strings and
 * beans read null and the ints read 0. Only type and notice have setters, so every other field
 * stays as filled.
 */
package com.solvodex.lingyou.live.model;

import java.io.Serializable;

public class ReceivedSockedBean implements Serializable {
    private DataBean data;
    /**
     * This FuserBean is a different type from data.fuser, which is a SocketFuserBean, so the two
     * must be read separately.
     */
    private FuserBean fuser;
    private String notice;
    private String type;

    public DataBean getData() {
        return data;
    }

    public FuserBean getFuser() {
        return fuser;
    }

    public String getNotice() {
        return notice;
    }

    public String getType() {
        return type;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public void setType(String type) {
        this.type = type;
    }

    public static class DataBean implements Serializable {
        private String expire;
        private SocketFuserBean fuser;
        private GiftBean gift;
        private LuckMoenyBean luckMoeny;
        /**
         * lvl and num are ints, so an absent value reads 0 and cannot be told apart from a real
         * zero.
         */
        private int lvl;
        private String msg;
        private int num;
        private TuserBean tuser;

        public String getExpire() {
            return expire;
        }

        public SocketFuserBean getFuser() {
            return fuser;
        }

        public GiftBean getGift() {
            return gift;
        }

        public LuckMoenyBean getLuckMoeny() {
            return luckMoeny;
        }

        public int getLvl() {
            return lvl;
        }

        public String getMsg() {
            return msg;
        }

        public int getNum() {
            return num;
        }

        public TuserBean getTuser() {
            return tuser;
        }

        public static class GiftBean implements Serializable {
            private String gid;
            private String icon;
            private String name;

            public String getGid() {
                return gid;
            }

            public String getIcon() {
                return icon;
            }

            public String getName() {
                return name;
            }
        }

        public static class LuckMoenyBean implements Serializable {
            private String id;

            public String getId() {
                return id;
            }
        }

        public static class TuserBean implements Serializable {
            /**
             * dot is a float here, unlike the string dot in other classes, so it keeps only about
             * seven significant decimal digits.
             */
            private float dot;
            private String id;
            private String nick;

            public float getDot() {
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

    public static class FuserBean implements Serializable {
        private String avatar;
        /**
         * coin and richlvl are strings; parse them before arithmetic or comparison.
         */
        private String coin;
        private String id;
        private String nick;
        private String richlvl;

        public String getAvatar() {
            return avatar;
        }

        public String getCoin() {
            return coin;
        }

        public String getId() {
            return id;
        }

        public String getNick() {
            return nick;
        }

        public String getRichlvl() {
            return richlvl;
        }
    }
}

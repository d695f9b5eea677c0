package com.solvodex.lingyou.live.model;

import java.io.Serializable;

public class ReceivedSockedBean implements Serializable {
    private DataBean data;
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
        private FuserBean fuser;
        private GiftBean gift;
        private LuckMoenyBean luckMoeny;
        private String msg;
        private TuserBean tuser;

        public FuserBean getFuser() {
            return fuser;
        }

        public GiftBean getGift() {
            return gift;
        }

        public LuckMoenyBean getLuckMoeny() {
            return luckMoeny;
        }

        public String getMsg() {
            return msg;
        }

        public TuserBean getTuser() {
            return tuser;
        }
    }

    public static class FuserBean implements Serializable {
        private String avatar;
        private String nick;
        private String richlvl;

        public String getAvatar() {
            return avatar;
        }

        public String getNick() {
            return nick;
        }

        public String getRichlvl() {
            return richlvl;
        }
    }

    public static class GiftBean implements Serializable {
        private String name;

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
        private String nick;

        public String getNick() {
            return nick;
        }
    }
}

package com.solvodex.lingyou.live.model;

import java.io.Serializable;
import java.util.List;

public class DanmuMessageInfo implements Serializable {
    private DanmuMessageInfo.DataBean data;

    public DanmuMessageInfo.DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String count;
        private String expire;
        private FuserBean fuser;
        private ReceivedSockedBean.DataBean.GiftBean gift;
        private LuckMoenyBean luckMoeny;
        private int lvl;
        private int num;
        private List<RoomOnlinesSocket.DataBean.OnlinesBean> onlines;
        private TuserBean tuser;

        public String getCount() {
            return count;
        }

        public String getExpire() {
            return expire;
        }

        public FuserBean getFuser() {
            return fuser;
        }

        public ReceivedSockedBean.DataBean.GiftBean getGift() {
            return gift;
        }

        public LuckMoenyBean getLuckMoeny() {
            return luckMoeny;
        }

        public int getLvl() {
            return lvl;
        }

        public int getNum() {
            return num;
        }

        public List<RoomOnlinesSocket.DataBean.OnlinesBean> getOnlines() {
            return onlines;
        }

        public TuserBean getTuser() {
            return tuser;
        }
    }

    public static class FuserBean implements Serializable {
        private String avatar;
        private String coin;
        private String id;

        public String getAvatar() {
            return avatar;
        }

        public String getCoin() {
            return coin;
        }

        public String getId() {
            return id;
        }
    }

    public static class GiftBean implements Serializable {
    }

    public static class LuckMoenyBean implements Serializable {
        private String id;

        public String getId() {
            return id;
        }
    }

    public static class OnlinesBean implements Serializable {
    }

    public static class TuserBean implements Serializable {
        private String dot;
        private String id;

        public String getDot() {
            return dot;
        }

        public String getId() {
            return id;
        }
    }
}

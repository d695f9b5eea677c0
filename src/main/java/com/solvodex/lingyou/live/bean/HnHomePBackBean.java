/*
 * Serializable page of items with int page and next values, both of which read 0 when absent. Each
 * item describes one live entry: the owner's uid, nick and avatar, a title, logo and class, an
 * address, a status code and status name, a watch count, and a recommend flag with a reason. Only
 * an item's class, class name, logo and title can be changed after loading.
 */
package com.solvodex.lingyou.live.bean;

import java.io.Serializable;
import java.util.List;

public class HnHomePBackBean implements Serializable {
    private List<HnHomePBackBean.ItemsBean> items;
    private int next;
    private int page;

    public List<HnHomePBackBean.ItemsBean> getItems() {
        return items;
    }

    public int getNext() {
        return next;
    }

    public int getPage() {
        return page;
    }

    public static class ItemsBean implements Serializable {
        private String addr;
        private String avatar;
        private String classname;
        private String id;
        private String liveclass;
        private String livelogo;
        private String livetitle;
        private String nick;
        private String reason;
        /**
         * recommend and status are ints and default to 0, unlike the string fields, which default
         * to null.
         */
        private int recommend;
        private int status;
        private String statusname;
        private String uid;
        /**
         * The watch count is kept as a string, so it must be parsed before it can be compared or
         * summed as a number.
         */
        private String watch_num;

        public String getAddr() {
            return addr;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getClassname() {
            return classname;
        }

        public String getId() {
            return id;
        }

        public String getLiveclass() {
            return liveclass;
        }

        public String getLivelogo() {
            return livelogo;
        }

        public String getLivetitle() {
            return livetitle;
        }

        public String getNick() {
            return nick;
        }

        public String getReason() {
            return reason;
        }

        public int getRecommend() {
            return recommend;
        }

        public int getStatus() {
            return status;
        }

        public String getStatusname() {
            return statusname;
        }

        public String getUid() {
            return uid;
        }

        public String getWatch_num() {
            return watch_num;
        }

        /**
         * These four setters let callers overwrite the display text of an item that is already
         * loaded; every other field keeps the value it was loaded with.
         */
        public void setClassname(String classname) {
            this.classname = classname;
        }

        public void setLiveclass(String liveclass) {
            this.liveclass = liveclass;
        }

        public void setLivelogo(String livelogo) {
            this.livelogo = livelogo;
        }

        public void setLivetitle(String livetitle) {
            this.livetitle = livetitle;
        }
    }
}

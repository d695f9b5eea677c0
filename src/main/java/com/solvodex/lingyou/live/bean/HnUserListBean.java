/*
 * Serializable page of user entries with int page and next values; the fan list and following list
 * beans reuse it by subclassing it. Each entry holds string profile fields and an int flag, and
 * that flag is the only field callers can update after loading.
 */
package com.solvodex.lingyou.live.bean;

import java.io.Serializable;
import java.util.List;

/** 粉丝、关注的用户分页 */
public class HnUserListBean implements Serializable {
    private List<HnUserListBean.ItemsBean> items;
    private int next;
    private int page;

    public List<HnUserListBean.ItemsBean> getItems() {
        return items;
    }

    public int getNext() {
        return next;
    }

    public int getPage() {
        return page;
    }

    public static class ItemsBean implements Serializable {
        private String avatar;
        private int hufenFlag;
        private String id;
        private String intro;
        private String nick;
        private String richlvl;
        private String sex;

        public String getAvatar() {
            return avatar;
        }

        public int getHufenFlag() {
            return hufenFlag;
        }

        public String getId() {
            return id;
        }

        public String getIntro() {
            return intro;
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

        /**
         * Updates the flag in place on an entry that is already loaded; no other field of an entry
         * can be changed.
         */
        public void setHufenFlag(int hufenFlag) {
            this.hufenFlag = hufenFlag;
        }
    }
}

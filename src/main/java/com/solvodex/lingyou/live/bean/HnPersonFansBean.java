/*
 * Serializable list of user entries with no paging fields. Each entry carries id, nick, avatar,
 * intro, sex and rich level as strings and is read through getters only.
 */
package com.solvodex.lingyou.live.bean;

import java.io.Serializable;
import java.util.List;

public class HnPersonFansBean implements Serializable {
    private List<HnPersonFansBean.ItemsBean> items;

    public List<HnPersonFansBean.ItemsBean> getItems() {
        return items;
    }

    /**
     * Has the same profile fields as HnUserListBean.ItemsBean, without the int flag and its
     * setter.
     */
    public static class ItemsBean implements Serializable {
        private String avatar;
        private String id;
        private String intro;
        private String nick;
        private String richlvl;
        private String sex;

        public String getAvatar() {
            return avatar;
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
    }
}

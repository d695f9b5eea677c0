/*
 * Nests room presence data: data holds a count string and a list of OnlinesBean entries with
 * avatar, guardlvl and an int uid.
 */
package com.solvodex.lingyou.live.model;

import java.io.Serializable;
import java.util.List;

public class RoomOnlinesSocket implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        /**
         * count is stored separately and is not derived from onlines.size(), so the two values can
         * differ.
         */
        private String count;
        private List<RoomOnlinesSocket.DataBean.OnlinesBean> onlines;

        public String getCount() {
            return count;
        }

        public List<RoomOnlinesSocket.DataBean.OnlinesBean> getOnlines() {
            return onlines;
        }

        public static class OnlinesBean implements Serializable {
            private String avatar;
            /**
             * guardlvl is a string like OnlineBean's guardLvl, but uid is an int and needs
             * String.valueOf to fill OnlineBean's string id.
             */
            private String guardlvl;
            private int uid;

            public String getAvatar() {
                return avatar;
            }

            public String getGuardlvl() {
                return guardlvl;
            }

            public int getUid() {
                return uid;
            }
        }
    }
}

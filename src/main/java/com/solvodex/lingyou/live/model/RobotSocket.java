/*
 * Nests a list of online entries under data; each OnlinesBean holds an avatar string and an int
 * uid.
 */
package com.solvodex.lingyou.live.model;

import java.io.Serializable;
import java.util.List;

public class RobotSocket implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private List<RobotSocket.DataBean.OnlinesBean> onlines;

        public List<RobotSocket.DataBean.OnlinesBean> getOnlines() {
            return onlines;
        }

        public static class OnlinesBean implements Serializable {
            private String avatar;
            /**
             * uid is an int here while other classes keep ids as strings, so convert it before
             * matching across types.
             */
            private int uid;

            public String getAvatar() {
                return avatar;
            }

            public int getUid() {
                return uid;
            }
        }
    }
}

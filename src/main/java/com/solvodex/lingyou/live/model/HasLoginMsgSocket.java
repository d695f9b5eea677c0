/*
 * Wraps a data object carrying uid and uniqueid strings, both getter-only.
 */
package com.solvodex.lingyou.live.model;

import java.io.Serializable;

public class HasLoginMsgSocket implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String uid;
        private String uniqueid;

        public String getUid() {
            return uid;
        }

        public String getUniqueid() {
            return uniqueid;
        }

        /**
         * AnchorBean and TuserBean here declare no members, so they carry no data at all.
         */
        public static class AnchorBean implements Serializable {
        }

        public static class TuserBean implements Serializable {
        }
    }
}

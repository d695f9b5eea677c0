/*
 * Nests data with expire as a string and lvl and num as ints, the same three fields that
 * ReceivedSockedBean.DataBean declares.
 */
package com.solvodex.lingyou.live.model;

import java.io.Serializable;

public class SendGuardSocket implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String expire;
        /**
         * lvl and num read 0 when absent.
         */
        private int lvl;
        private int num;

        public String getExpire() {
            return expire;
        }

        public int getLvl() {
            return lvl;
        }

        public int getNum() {
            return num;
        }
    }
}

/*
 * A sign-in calendar reply: a status code and message, plus a ResultBean. The ResultBean holds
 * signDays as text, an int visibled value, and one DataBean per listed day with its coin amount
 * and an int sign flag. Every level implements Serializable, because serializing the outer object
 * also serializes the nested result and each day entry.
 */
package com.solvodex.lingyou.bean;

import java.io.Serializable;
import java.util.List;

public class SignBean implements Serializable {
    private String retCode;
    private String retMsg;
    private ResultBean result;

    public String getRetCode() {
        return retCode;
    }

    public void setRetCode(String retCode) {
        this.retCode = retCode;
    }

    public String getRetMsg() {
        return retMsg;
    }

    public void setRetMsg(String retMsg) {
        this.retMsg = retMsg;
    }

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean implements Serializable {
        private String signDays;
        /**
         * This class only stores and returns the value and gives its values no meaning. It
         * defaults to 0.
         */
        private int visibled;
        private List<DataBean> data;

        public String getSignDays() {
            return signDays;
        }

        public void setSignDays(String signDays) {
            this.signDays = signDays;
        }

        public int getVisibled() {
            return visibled;
        }

        public void setVisibled(int visibled) {
            this.visibled = visibled;
        }

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        /**
         * Serializable as well, so the list of days can go through Java serialization along with
         * its parent.
         */
        public static class DataBean implements Serializable {
            private String day;
            private String coin;
            /**
             * An int, so a missing value reads as 0 rather than null.
             */
            private int isSign;

            public String getDay() {
                return day;
            }

            public void setDay(String day) {
                this.day = day;
            }

            public String getCoin() {
                return coin;
            }

            public void setCoin(String coin) {
                this.coin = coin;
            }

            public int getIsSign() {
                return isSign;
            }

            public void setIsSign(int isSign) {
                this.isSign = isSign;
            }
        }
    }
}

package com.solvodex.lingyou.live.play.guard;

import java.io.Serializable;

public class GuardData implements Serializable {

    public static class MonthsBean implements Serializable {
        private String icon;
        private String month;
        private String price;

        public String getIcon() {
            return icon;
        }

        public String getMonth() {
            return month;
        }

        public String getPrice() {
            return price;
        }
    }
}

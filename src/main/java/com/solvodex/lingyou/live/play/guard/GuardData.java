package com.solvodex.lingyou.live.play.guard;

import java.io.Serializable;

public class GuardData implements Serializable {

    public static class MonthsBean implements Serializable {
        private String icon;
        private int month;
        private int price;

        public String getIcon() {
            return icon;
        }

        public int getMonth() {
            return month;
        }

        public int getPrice() {
            return price;
        }
    }
}

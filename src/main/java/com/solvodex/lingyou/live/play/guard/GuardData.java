/*
 * List of guard durations on offer, each MonthsBean giving an icon, a month count and a price as
 * integers, read through getters only.
 */
package com.solvodex.lingyou.live.play.guard;

import java.io.Serializable;
import java.util.List;

public class GuardData implements Serializable {
    // 可开通的守护时长，礼物框的守护页按它分页显示
    private List<MonthsBean> months;

    public List<MonthsBean> getMonths() {
        return months;
    }

    /**
     * One duration option: month is its length and price its cost.
     */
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

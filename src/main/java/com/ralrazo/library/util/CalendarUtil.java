/*
 * Converts a Gregorian date into a lunar year, month, day and leap flag, all inside the
 * constructor. It counts days from 1900-01-31, then subtracts whole lunar years and then months
 * whose lengths come from the LUNAR_INFO bit fields. The getters expose the result. getStrs turns
 * it into a cell label, using a festival name first, then the month name on day 1, then the day in
 * Chinese numerals.
 */
package com.ralrazo.library.util;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * 农历: 由公历日期算出农历月日, getStrs() 给出格子下方显示的文字和是否节日("1" 节日, "0" 普通)。
 * 支持 1900-2049 年。
 */
public class CalendarUtil {

    /** 1900-2049 每年的农历信息: 低4位闰月, 第5-16位各月大小, 第17位闰月大小 */
    private static final int[] LUNAR_INFO = {
            0x04bd8, 0x04ae0, 0x0a570, 0x054d5, 0x0d260, 0x0d950, 0x16554, 0x056a0, 0x09ad0, 0x055d2,
            0x04ae0, 0x0a5b6, 0x0a4d0, 0x0d250, 0x1d255, 0x0b540, 0x0d6a0, 0x0ada2, 0x095b0, 0x14977,
            0x04970, 0x0a4b0, 0x0b4b5, 0x06a50, 0x06d40, 0x1ab54, 0x02b60, 0x09570, 0x052f2, 0x04970,
            0x06566, 0x0d4a0, 0x0ea50, 0x06e95, 0x05ad0, 0x02b60, 0x186e3, 0x092e0, 0x1c8d7, 0x0c950,
            0x0d4a0, 0x1d8a6, 0x0b550, 0x056a0, 0x1a5b4, 0x025d0, 0x092d0, 0x0d2b2, 0x0a950, 0x0b557,
            0x06ca0, 0x0b550, 0x15355, 0x04da0, 0x0a5d0, 0x14573, 0x052d0, 0x0a9a8, 0x0e950, 0x06aa0,
            0x0aea6, 0x0ab50, 0x04b60, 0x0aae4, 0x0a570, 0x05260, 0x0f263, 0x0d950, 0x05b57, 0x056a0,
            0x096d0, 0x04dd5, 0x04ad0, 0x0a4d0, 0x0d4d4, 0x0d250, 0x0d558, 0x0b540, 0x0b5a0, 0x195a6,
            0x095b0, 0x049b0, 0x0a974, 0x0a4b0, 0x0b27a, 0x06a50, 0x06d40, 0x0af46, 0x0ab60, 0x09570,
            0x04af5, 0x04970, 0x064b0, 0x074a3, 0x0ea50, 0x06b58, 0x055c0, 0x0ab60, 0x096d5, 0x092e0,
            0x0c960, 0x0d954, 0x0d4a0, 0x0da50, 0x07552, 0x056a0, 0x0abb7, 0x025d0, 0x092d0, 0x0cab5,
            0x0a950, 0x0b4a0, 0x0baa4, 0x0ad50, 0x055d9, 0x04ba0, 0x0a5b0, 0x15176, 0x052b0, 0x0a930,
            0x07954, 0x06aa0, 0x0ad50, 0x05b52, 0x04b60, 0x0a6e6, 0x0a4e0, 0x0d260, 0x0ea65, 0x0d530,
            0x05aa0, 0x076a3, 0x096d0, 0x04bd7, 0x04ad0, 0x0a4d0, 0x1d0b6, 0x0d250, 0x0d520, 0x0dd45,
            0x0b5a0, 0x056d0, 0x055b2, 0x049b0, 0x0a577, 0x0a4b0, 0x0aa50, 0x1b255, 0x06d20, 0x0ada0};

    private static final String[] MONTH_NAMES = {"正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊"};
    private static final String[] TENS = {"初", "十", "廿", "三"};
    private static final String[] DIGITS = {"十", "一", "二", "三", "四", "五", "六", "七", "八", "九"};

    private final int solarMonth;
    private final int solarDay;
    private int lunarYear;
    private int lunarMonth;
    private int lunarDay;
    private boolean leap;

    public CalendarUtil(Calendar cal) {
        solarMonth = cal.get(Calendar.MONTH) + 1;
        solarDay = cal.get(Calendar.DAY_OF_MONTH);
        GregorianCalendar base = utc(1900, 0, 31);
        GregorianCalendar date = utc(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), solarDay);
        // Both dates are midnight UTC, so the difference is a whole number of days with no
        // daylight-saving shift; 1900-01-31 gives 0 and 1900-02-01 gives 1.
        int offset = (int) ((date.getTimeInMillis() - base.getTimeInMillis()) / 86400000L);
        int i;
        int temp = 0;
        // Subtracts whole lunar years while offset stays positive; temp keeps the last year's
        // length so that an overshoot can be undone just below.
        for (i = 1900; i < 2050 && offset > 0; i++) {
            temp = yearDays(i);
            offset -= temp;
        }
        if (offset < 0) {
            offset += temp;
            i--;
        }
        lunarYear = i;
        int leapMonth = leapMonth(i);
        leap = false;
        // Walks months 1 to 12. The first time i reaches leapMonth + 1, i is stepped back and the
        // leap month's length is used, so the leap month is counted right after its ordinary
        // month. For 1900-02-01, offset 1 minus month 1 goes negative with i = 2; the fix-up below
        // then restores offset 1 and i = 1, giving month 1, day 2.
        for (i = 1; i < 13 && offset > 0; i++) {
            if (leapMonth > 0 && i == leapMonth + 1 && !leap) {
                --i;
                leap = true;
                temp = leapDays(lunarYear);
            } else {
                temp = monthDays(lunarYear, i);
            }
            if (leap && i == leapMonth + 1) {
                leap = false;
            }
            offset -= temp;
        }
        // When the date lands exactly on the boundary at leapMonth + 1, the leap flag is flipped.
        // If the leap month has just been used up, the date starts the next ordinary month;
        // otherwise it starts the leap month.
        if (offset == 0 && leapMonth > 0 && i == leapMonth + 1) {
            if (leap) {
                leap = false;
            } else {
                leap = true;
                --i;
            }
        }
        if (offset < 0) {
            offset += temp;
            --i;
        }
        lunarMonth = i;
        lunarDay = offset + 1;
    }

    private static GregorianCalendar utc(int y, int m, int d) {
        GregorianCalendar c = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
        c.clear();
        c.set(y, m, d);
        return c;
    }

    /**
     * Clamps the index into the table, so years outside 1900-2049 reuse the first or last entry.
     */
    private static int info(int y) {
        return LUNAR_INFO[Math.max(0, Math.min(LUNAR_INFO.length - 1, y - 1900))];
    }

    private static int yearDays(int y) {
        int sum = 348;
        // Starts from 348, which is 12 months of 29 days. It adds one for each bit from 0x8000
        // down to 0x10 that marks a 30-day month, then adds the leap month's days; seven long
        // months and no leap month give 355.
        for (int i = 0x8000; i > 0x8; i >>= 1) {
            sum += (info(y) & i) != 0 ? 1 : 0;
        }
        return sum + leapDays(y);
    }

    private static int leapMonth(int y) {
        return info(y) & 0xf;
    }

    private static int leapDays(int y) {
        return leapMonth(y) != 0 ? ((info(y) & 0x10000) != 0 ? 30 : 29) : 0;
    }

    private static int monthDays(int y, int m) {
        // Month m is tested at bit 0x10000 >> m, so month 1 uses 0x8000 and month 12 uses 0x10.
        return (info(y) & (0x10000 >> m)) != 0 ? 30 : 29;
    }

    /** 农历 月 / 日 (闰月时 isLeap 为 true) */
    public int getLunarMonth() {
        return lunarMonth;
    }

    public int getLunarDay() {
        return lunarDay;
    }

    public boolean isLeap() {
        return leap;
    }

    private String festival() {
        // Lunar festivals apply only outside a leap month, and 除夕 is the last day of month 12 as
        // given by monthDays. Solar holidays are checked in either case.
        if (!leap) {
            if (lunarMonth == 1 && lunarDay == 1) return "春节";
            if (lunarMonth == 1 && lunarDay == 15) return "元宵";
            if (lunarMonth == 5 && lunarDay == 5) return "端午";
            if (lunarMonth == 7 && lunarDay == 7) return "七夕";
            if (lunarMonth == 8 && lunarDay == 15) return "中秋";
            if (lunarMonth == 9 && lunarDay == 9) return "重阳";
            if (lunarMonth == 12 && lunarDay == monthDays(lunarYear, 12)) return "除夕";
        }
        if (solarMonth == 1 && solarDay == 1) return "元旦";
        if (solarMonth == 5 && solarDay == 1) return "劳动节";
        if (solarMonth == 10 && solarDay == 1) return "国庆";
        return null;
    }

    /**
     * [0] 显示文字: 节日名, 或初一显示月名("正月"), 其余显示日("初二"、"廿三");
     * [1] "1" 为节日, "0" 为普通日子。
     */
    public String[] getStrs() {
        String fest = festival();
        if (fest != null) {
            return new String[]{fest, "1"};
        }
        if (lunarDay == 1) {
            return new String[]{(leap ? "闰" : "") + MONTH_NAMES[lunarMonth - 1] + "月", "0"};
        }
        String day;
        // Days 10 and 20 need fixed text because the lookup below would give 十十 and 廿十; for day 23
        // the lookup gives TENS[2] + DIGITS[3] = 廿三.
        if (lunarDay == 10) {
            day = "初十";
        } else if (lunarDay == 20) {
            day = "二十";
        } else if (lunarDay == 30) {
            day = "三十";
        } else {
            day = TENS[lunarDay / 10] + DIGITS[lunarDay % 10];
        }
        return new String[]{day, "0"};
    }
}

/*
 * Holds fixed ARGB colors and static lookups that the day cell uses to pick background, text and
 * state colors, plus week-day names and column-to-weekday mapping for a header. Everything is
 * static, and several getters ignore some of their parameters, choosing only on the flags they
 * read.
 */
package com.ralrazo.library;

import java.util.Calendar;

/**
 * 
 * 记录这个月历格子的各种<br/>
 * 背景，前景，边框颜色
 * 
 */
public class DayStyle {
    public static final int Calendar_WeekBgColor = 0xFFBEBEBE;
    public static final int Calendar_BgColor = 0xFFE6E6E6;

    public static final int Calendar_WeekFontColor = 0xFF555555;
    public static final int Calendar_DayBgColor = Calendar_BgColor;

    public static final int isPresentMonth_FontColor = 0xFF555555;
    public static final int isSelected_FontColor = 0XFFFFFFFF;
    public static final int isSelected_BgColor = 0xFF009393;
    public static final int isToday_FontColor = 0XFFFFFFFF;
    public static final int isHoliday_FontColor = 0xFFD9006C;
    public static final int unPresentMonth_FontColor = 0xFF9E9E9E;
    public static final int isLunar_FontColor = 0xFF8E8E8E;
    public static final int isToday_BgColor = 0xFF8E8E8E;
    public static final int isShow_EdBgColor = 0xFF8E8E8E;
    public static final int isShow_IngBgColor = 0xFF54C863;
    public static final int isShow_UnBgColor = 0xFF50BCEA;
    private final static String[] vecStrWeekDayNames = getWeekDayNames();

    static private String[] getWeekDayNames() {
        // Indexed by the Calendar constants SUNDAY=1 to SATURDAY=7; entries 0, 8 and 9 stay null.
        String[] vec = new String[7 + 3];
        vec[1] = "日";
        vec[2] = "一";
        vec[3] = "二";
        vec[4] = "三";
        vec[5] = "四";
        vec[6] = "五";
        vec[7] = "六";
        return vec;
    }

    public static String getWeekDayName(int iDay) {
        // Values outside 0-9 throw ArrayIndexOutOfBoundsException, and 0, 8 and 9 return null.
        return vecStrWeekDayNames[iDay];
    }

    public static int getColorFrameHeader() {
        return Calendar_WeekBgColor;
    }

    public static int getColorTextHeader(boolean bHoliday, int iWeekDay) {
        return isPresentMonth_FontColor;
    }

    public static int getColorText(boolean bHoliday, boolean bToday,
            int iDayOfWeek) {
        return bToday ? isSelected_FontColor : isPresentMonth_FontColor;
    }

    public static int getLunarColorText(String temp) {
        // Any value except "0", null included, gives the holiday color.
        return (!"0".equals(temp)) ? isHoliday_FontColor : isLunar_FontColor;
    }

    public static int getColorBkg(boolean bHoliday, boolean bToday) {
        return bToday ? isToday_BgColor : Calendar_DayBgColor;
    }

    /**
     * Maps a grid column to a Calendar weekday. With Monday first, index 0 gives MONDAY(2) and
     * index 6 gives 8, which is clamped to SUNDAY(1). With Sunday first, the result is index + 1
     * with no clamp. Any other first day gives -1.
     */
    public static int getWeekDay(int index, int iFirstDayOfWeek) {
        int iWeekDay = -1;
        if (iFirstDayOfWeek == Calendar.MONDAY) {
            iWeekDay = index + Calendar.MONDAY;
            if (iWeekDay > Calendar.SATURDAY) {
                iWeekDay = Calendar.SUNDAY;
            }
        }
        if (iFirstDayOfWeek == Calendar.SUNDAY) {
            iWeekDay = index + Calendar.SUNDAY;
        }
        return iWeekDay;
    }

    public static int getShowBg(String temp) {
        // Any other value, null included, keeps this default.
        int iShowColor = isToday_BgColor;
        if ("2".equals(temp)) {
            iShowColor = isShow_IngBgColor;
            return iShowColor;
        } else if ("3".equals(temp)) {
            iShowColor = isShow_UnBgColor;
            return iShowColor;
        }
        return iShowColor;
    }
}

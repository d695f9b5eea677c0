/*
 * Builds the data for a month-grid calendar with weeks running Monday to Sunday, using 0-based
 * month indexes as java.util.Calendar does. getMonthList lists the months from a start month to an
 * end month. getDaysInMonth fills a grid of whole weeks for one month, padding with days from the
 * neighbouring months. It marks each day: -1 for a padding day, 0 for a current-month day before
 * today, 1 for today onward except today itself, and the today flag on today.
 */
package com.solvodex.lingyou.util;

import com.solvodex.lingyou.bean.other.DayEntity;
import com.solvodex.lingyou.bean.other.MonthEntity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 注意：数组内的数据未考虑增改处理，应使用新生成的 数据。
 */
public class ToolCalendar {

    /**
     * @param startMonth 第一个返回的月份
     * @param endMonth   最后一个需要返回的月份
     *
     * @return 获取总共需要展现的月数据
     */
    public static List<MonthEntity> getMonthList(MonthEntity startMonth, MonthEntity endMonth) {
        // The first entry is the startMonth object itself; each later entry is a new MonthEntity.
        List<MonthEntity> list = new ArrayList<MonthEntity>();
        list.add(0, startMonth);
        if (startMonth.getYear() == endMonth.getYear() && startMonth.getMonthIndex() == endMonth.getMonthIndex()) {
            return list;
        }
        // endMonth must not come before startMonth. Otherwise the loop never matches it and stops
        // only at the cap below.
        for (int i = 0; true; i++) {
            // The MonthEntity constructor takes the month index first and the year second.
            MonthEntity tep = new MonthEntity(startMonth.getMonthIndex() + 1, startMonth.getYear());
            // Index 12 is one past December, so it wraps to January (0) of the next year.
            if (tep.getMonthIndex() == 12) {
                tep.setYear(tep.getYear() + 1);
                tep.setMonthIndex(0);
            }
            list.add(tep);
            if (tep.getYear() == endMonth.getYear()) {
                if (endMonth.getMonthIndex() == tep.getMonthIndex()) {
                    break;
                }
            }
            // Caps the list at 103 entries: the start month plus up to 102 added months.
            if (i > 100) {
                break;
            } else {
                startMonth = tep;
            }
        }
        return list;
    }

    /**
     * @param targetMonth 想要获取天数信息的 月份
     * @return 该天数信息前端展现应该参照 DayEntity内的字段——dayType 字段
     */
    public static List<DayEntity> getDaysInMonth(MonthEntity targetMonth) {
        List<DayEntity> dataList = new ArrayList<>();
        // Year and month are passed as MonthEntity stores them; months are 0-based, as in
        // Calendar.
        int currentMonthDays = getDayByYearMonth(targetMonth.getYear(), targetMonth.getMonthIndex());
        int firstDayWeek = getWeekByYearMonthDay(targetMonth.getYear(), targetMonth.getMonthIndex(), 1);
        // Calendar.MONDAY is 2, so a month starting on Monday needs no leading padding.
        if (firstDayWeek != 2) {
            //需要上个月的数据
            MonthEntity preMonth = getPreMonth(targetMonth);
            // 获取上个月的天数信息（总）
            int preMonthDays = getDayByYearMonth(preMonth.getYear(), preMonth.getMonthIndex());
            // 补齐从周一到本月第一天之前的天数（周日为第一天时需补6天）
            for (int j = (firstDayWeek + 5) % 7 - 1; j >= 0; j--) {
                // (firstDayWeek + 5) % 7 is the number of days to pad. Sunday (1) gives 6 and
                // Tuesday (3) gives 1. j counts down, so the padding days are added in ascending
                // order, ending on the previous month's last day.
                int dayIndex = preMonthDays - j;
                DayEntity tep = new DayEntity(dayIndex, preMonth.getMonthIndex(), false, -1, preMonth.getYear());
                dataList.add(tep);
            }
        }
        // Once set, this stays true for the rest of the month, so every later day gets day type 1.
        boolean isAfterToday = false;
        for (int i = 1; i <= currentMonthDays; i++) {
            DayEntity tep = new DayEntity(i, targetMonth.getMonthIndex(), false, 0, targetMonth.getYear());
            // The first day that is not before today switches on isAfterToday.
            if (!isBeforeToDay(tep)) {
                isAfterToday = true;
            }
            if (isToDay(tep)) {
                tep.setToday(true);
            } else if (isAfterToday) {// 该天日期是否大于今天.便签应该 -1
                tep.setDayType(1);
            }
            dataList.add(tep);
        }
        int lastDayWeek = getWeekByYearMonthDay(targetMonth.getYear(), targetMonth.getMonthIndex(), currentMonthDays);
        if (lastDayWeek != 1) {
            // Pads the last week to Sunday. A 30-day month starting on Monday has 30 entries, and
            // 30 % 7 = 2, so 5 next-month days are added, giving 35. The grid starts on Monday, so
            // when the last day is not Sunday the size is never a multiple of 7.
            int nextMonthCount = 7 - (dataList.size() % 7);
            MonthEntity nextMonth = getNextMonth(targetMonth);
            getDayByYearMonth(nextMonth.getYear(), nextMonth.getMonthIndex());
            for (int i = 1; i <= nextMonthCount; i++) {
                DayEntity tep = new DayEntity(i, nextMonth.getMonthIndex(), false, -1, nextMonth.getYear());
                dataList.add(tep);
            }
        }
        Calendar calendar = Calendar.getInstance();
        calendar.get(Calendar.DATE);
        calendar.get(Calendar.DAY_OF_WEEK);
        return dataList;
    }

    private static DayEntity getDayByBean(DayEntity targetDay, int addDays) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(targetDay.getYear(), targetDay.getMonthIndex(), targetDay.getDayIndex());
        calendar.add(Calendar.DATE, addDays);
        return new DayEntity(calendar.get(Calendar.DATE), calendar.get(Calendar.MONTH), false, 1, calendar.get(Calendar.YEAR));
    }

    /**
     * 判断是否为今天
     */
    private static boolean isToDay(DayEntity dayInfo) {
        // Matches year, 0-based month and day of month against the current date; the time of day
        // is ignored.
        if (dayInfo != null) {
            Calendar calendar = Calendar.getInstance();
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH);
            int day = calendar.get(Calendar.DATE);
            calendar.get(Calendar.DAY_OF_WEEK);
            if (day == dayInfo.getDayIndex() && dayInfo.getMonthIndex() == month && year == dayInfo.getYear()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断给定日期是否是今天之前
     */
    private static boolean isBeforeToDay(DayEntity dayInfo) {
        if (dayInfo == null) {
            return false;
        }
        Calendar calendar = Calendar.getInstance();
        // Only the date fields are set, so the time of day is taken from now.
        calendar.set(dayInfo.getYear(), dayInfo.getMonthIndex(), dayInfo.getDayIndex());
        Calendar toDay = Calendar.getInstance();
        return calendar.before(toDay);
    }

    /**
     * 通过指定的日期来获取星期信息
     */
    private static int getWeekByDate(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, day);
        return calendar.get(Calendar.DAY_OF_WEEK);
    }

    /********************************************时间关系的相对传值的计算******************************************/
    /**
     * 获取给定月份的下个月
     */
    private static MonthEntity getNextMonth(MonthEntity targetMonth) {
        // Month 11 (December) rolls over to month 0 of the next year; any other month is
        // incremented.
        MonthEntity nextMonth = new MonthEntity();
        int year = targetMonth.getYear();
        int month = targetMonth.getMonthIndex();
        if (month == Calendar.DECEMBER) {// 证明 当前是12月份
            year = year + 1;
            month = Calendar.JANUARY;
        } else {
            month++;
        }
        nextMonth.setYear(year);
        nextMonth.setMonthIndex(month);
        return nextMonth;
    }

    /**
     * 获取给定月份的上个月
     */
    private static MonthEntity getPreMonth(MonthEntity targetMonth) {
        // Month 0 (January) rolls back to month 11 of the previous year; any other month is
        // decremented.
        MonthEntity preMonth = new MonthEntity();
        int year = targetMonth.getYear();
        int month = targetMonth.getMonthIndex();
        if (month == Calendar.JANUARY) {// 证明 当前是1月份
            year = year - 1;
            month = Calendar.DECEMBER;
        } else {
            month--;
        }
        preMonth.setYear(year);
        preMonth.setMonthIndex(month);
        return preMonth;
    }

    /**
     * 通过年月日计算 该日是星期几
     */
    public static int getWeekByYearMonthDay(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, day);
        return calendar.get(Calendar.DAY_OF_WEEK);
    }

    //获取指定年月的天数
    public static int getDayByYearMonth(int year, int month) {
        // month is 0-based, so month 1 of a leap year gives 29.
        int maxDate;
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DATE, 1);
        // roll changes only the day field and wraps within the month, so going back one day from
        // the 1st lands on the month's last day.
        calendar.roll(Calendar.DATE, -1);
        maxDate = calendar.get(Calendar.DATE);
        return maxDate;
    }

    //获取当月天数信息
    public static int getCurrentMonthDay() {
        // Same roll-back trick as getDayByYearMonth, applied to the current month.
        int maxDate;
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DATE, 1);
        calendar.roll(Calendar.DATE, -1);
        maxDate = calendar.get(Calendar.DATE);
        return maxDate;
    }

    //获取当前日期 -- yyyy-MM-dd
    public static String getCurrentDate() {
        // Calendar months are 0-based, so 1 is added; month and day below 10 get a leading zero,
        // so month 3 becomes "03".
        String temp = "%s-%s-%s";
        String date;
        Calendar calendar = Calendar.getInstance();
        int day = calendar.get(Calendar.DATE);
        int month = calendar.get(Calendar.MONTH)+1;
        int year = calendar.get(Calendar.YEAR);
        date = String.format(temp, year,
                (month > 9 ? month : "0" + month),
                (day > 9 ? day : "0" + day)
        );
        return date;
    }
}

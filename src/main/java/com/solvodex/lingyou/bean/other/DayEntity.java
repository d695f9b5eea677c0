/*
 * Holds one calendar cell's day, zero-based month, year, a today flag and an int day type, and
 * renders the day as a compact date key. Callers must pass a month in 0-11, since getDateStr adds
 * one.
 */
package com.solvodex.lingyou.bean.other;

import java.io.Serializable;

/**
 * 描述: 日期
 */
public class DayEntity implements Serializable {

    public DayEntity(int dayIndex, int monthIndex, boolean isToday, int dayType,int year) {
        this.dayIndex = dayIndex;
        this.monthIndex = monthIndex;
        this.isToday = isToday;
        this.dayType = dayType;
        this.year = year;
    }

    @Override
    public String toString() {
        return "DayEntity{" +
                "dayIndex=" + dayIndex +
                ", monthIndex=" + monthIndex +
                ", isToday=" + isToday +
                ", year=" + year +
                ", dayType=" + dayType +
                '}';
    }

    public String getDateStr() {
        // Builds year + two-digit month + two-digit day: year Y, monthIndex 8, dayIndex 3 gives Y
        // followed by "09" and "03"; values of 10 and above are not padded.
        return String.format("%s%s%s", year, (monthIndex + 1) > 9 ? (monthIndex + 1) : "0" + (monthIndex + 1), dayIndex > 9 ? dayIndex : "0" + dayIndex);
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    private int dayIndex;

    private int monthIndex;

    private boolean isToday;

    private int year;

    /**
     * dayType is an uninterpreted int code; no constants for it are defined here.
     */
    private int dayType;

    public void setDayIndex(int dayIndex) {
        this.dayIndex = dayIndex;
    }

    public void setMonthIndex(int monthIndex) {
        this.monthIndex = monthIndex;
    }

    public void setToday(boolean today) {
        isToday = today;
    }

    public void setDayType(int dayType) {
        this.dayType = dayType;
    }

    public int getDayIndex() {
        return dayIndex;
    }

    public int getMonthIndex() {
        return monthIndex;
    }

    public boolean isToday() {
        return isToday;
    }

    public int getDayType() {
        return dayType;
    }
}

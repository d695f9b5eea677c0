/*
 * Identifies a month by year and zero-based index and derives a numeric key and a display label
 * from them.
 */
package com.solvodex.lingyou.bean.other;

import java.io.Serializable;

public class MonthEntity implements Serializable {


    public void setMonthIndex(int monthIndex) {
        this.monthIndex = monthIndex;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonthIndex() {
        return monthIndex;
    }

    public int getYear() {
        return year;
    }

    /**
     * 0-11
     */
    int monthIndex;
    int year;

    @Override
    public String toString() {
        return "MonthEntity{" +
                "monthIndex=" + monthIndex +
                ", year=" + year +
                '}';
    }

    public int getMonthKey() {
        // Year Y with monthIndex 11 gives Y*100 + 11; because the index stays below 100, keys
        // order the same way as the months do.
        return year * 100 + monthIndex;
    }

    public String getShowYearMonth() {
        // monthIndex 8 shows as the year, then "09", with the 年 and 月 markers after each part.
        return String.format("%s年%s月", year, (monthIndex + 1) > 9 ? (monthIndex + 1) : "0" + (monthIndex + 1));
    }

    public MonthEntity(int monthIndex, int year) {
        this.monthIndex = monthIndex;
        this.year = year;
    }

    public MonthEntity() {

    }
}

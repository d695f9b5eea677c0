/*
 * Describes one day of a trip: day number, city text, date, week name, content and a list of
 * TravelDayItem sites. getCityList splits city on hyphens and getShowDate reformats an
 * eight-character date and adds the week name; fastjson skips both getters when it serializes this
 * class.
 */
package com.solvodex.lingyou.bean.other;

import com.alibaba.fastjson.annotation.JSONField;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TripSecBean implements Serializable {
    private int dayNo;
    private String customId;
    private String city;
    private String tripDate;
    private String weekName;
    private String content;
    private List<TravelDayItem> secSite;

    public int getDayNo() {
        return dayNo;
    }

    public void setDayNo(int dayNo) {
        this.dayNo = dayNo;
    }

    public String getCustomId() {
        return customId;
    }

    public void setCustomId(String customId) {
        this.customId = customId;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getTripDate() {
        return tripDate;
    }

    public void setTripDate(String tripDate) {
        this.tripDate = tripDate;
    }

    public String getWeekName() {
        return weekName;
    }

    public void setWeekName(String weekName) {
        this.weekName = weekName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<TravelDayItem> getSecSite() {
        return secSite;
    }

    public void setSecSite(List<TravelDayItem> secSite) {
        this.secSite = secSite;
    }

    /** 当天的城市列表，city 中多个城市以 - 连接 */
    @JSONField(serialize = false)
    public ArrayList<String> getCityList() {
        // Builds a new list on each call, so changing it does not touch city. "A-B" gives [A, B],
        // the empty pieces from "-A" or "A--B" are skipped below, and a null or empty city gives
        // an empty list.
        ArrayList<String> list = new ArrayList<>();
        if (city != null && city.length() > 0) {
            for (String name : city.split("-")) {
                if (name.length() > 0) {
                    list.add(name);
                }
            }
        }
        return list;
    }

    /** 显示的日期：行程日期（yyyyMMdd 显示为 yyyy-MM-dd）与星期 */
    @JSONField(serialize = false)
    public String getShowDate() {
        if (tripDate == null || tripDate.length() == 0) {
            return "";
        }
        // Only an eight-character value is split, so 12345678 becomes 1234-56-78; other lengths
        // pass through unchanged, and the characters are not checked to be digits.
        String date = tripDate.length() == 8
                ? tripDate.substring(0, 4) + "-" + tripDate.substring(4, 6) + "-" + tripDate.substring(6)
                : tripDate;
        // A null weekName drops the suffix; a non-null one is appended after a space even when it
        // is empty.
        return weekName == null ? date : date + " " + weekName;
    }
}

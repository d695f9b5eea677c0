/*
 * Pairs a city name with a planned number of days there; playDay starts at 1, so an untouched
 * instance counts as a one-day stop.
 */
package com.solvodex.lingyou.bean.other;

import java.io.Serializable;

public class CityInfo implements Serializable{
    private String cityName;

    private int playDay = 1;//计划游玩天数

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public int getPlayDay() {
        return playDay;
    }

    public void setPlayDay(int playDay) {
        this.playDay = playDay;
    }
}

/*
 * Models one activity within a day's itinerary for a multi-type list: siteType holds the activity
 * kind, and getItemType folds those kinds into the view types 101 and 102. getTimeIndex turns the
 * start of the duration text into a half-hour slot number from 0 to 47, or 48 when no slot
 * matches. Identifier strings default to empty, customFlag to "0" and siteImg to an empty list.
 */
package com.solvodex.lingyou.bean.other;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 描述:单个活动
 */
public class TravelDayItem implements MultiItemEntity,Serializable {
    /**
     自定义地点(文本活动)
     */
    public final static int TRAVEL_DAY_TYPE_CUSTOM=0;
    /**
     自定义地点(附加照片)
     */
    public final static int TRAVEL_DAY_TYPE_PLACE=1;
    /**
     自定义交通地点
     */
    public final static int TRAVEL_DAY_TYPE_TRAFFIC=2;
    /**
     吃
     */
    public final static int TRAVEL_DAY_TYPE_EAT=3;
    /**
     住
     */
    public final static int TRAVEL_DAY_TYPE_HOTEL=4;


    /**
     * View types returned by getItemType; TRAVEL_ITEM_CUSTOM comes back only when siteType itself
     * holds 103, since unknown values pass through unchanged.
     */
    public final static int TRAVEL_ITEM_TRAFFIC=101;
    public final static int TRAVEL_ITEM_COMMON=102;
    public final static int TRAVEL_ITEM_CUSTOM=103;

    /**
     * Starts as an empty string rather than null, as does fnId below.
     */
    private String pId = "";

    public String getpId() {
        return pId;
    }

    public void setpId(String pId) {
        this.pId = pId;
    }

    public String getDuration() {
        return duration;
    }

    public String getCustomFlag() {
        return customFlag;
    }

    public void setCustomFlag(String customFlag) {
        this.customFlag = customFlag;
    }

    private String customFlag = "0";
    private String city;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    private String fnId = "";
    private String duration;

    public String getFnId() {
        return fnId;
    }

    public void setFnId(String fnId) {
        this.fnId = fnId;
    }


    /**
     * Walks the 48 half-hour slots of a day from 00:00, formatting each as HH:mm, and returns the
     * index whose text equals the part of duration before the first dash. Example: "09:30-11:00"
     * gives start "09:30", which matches slot 19.
     */
    public int getTimeIndex(){
        Calendar calendar=Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY,0);
        calendar.set(Calendar.MINUTE,0);
        int total=48;
        // An empty duration or one without a dash yields 48, one past the last slot.
        if(TextUtils.isEmpty(duration)|| !duration.contains("-")) return total;
        String beginTime= duration.substring(0,duration.indexOf("-"));
        for (int i = 0; i <total ; i++) {
            int h = calendar.get(Calendar.HOUR_OF_DAY);
            int m = calendar.get(Calendar.MINUTE);
            calendar.add(Calendar.MINUTE, 30);
            // Minutes are only ever 0 or 30 here, so 0 becomes "00" and 30 stays "30"; a start
            // such as "9:30" or "09:15" never matches and falls through to 48.
            String str = String.format("%s:%s",h>9?h:"0"+h,m==0?"0"+m:m);
            if(beginTime.equals(str)){
                return  i;
            }
        }
        return total;
    }

    public int getSiteType() {
        return siteType;
    }

    public void setSiteType(int siteType) {
        this.siteType = siteType;
    }

    /**
     * Defaults to TRAVEL_DAY_TYPE_PLACE, so a new item maps to the common view type.
     */
    private int siteType=TRAVEL_DAY_TYPE_PLACE;
    private int otaFrom;
    private String otaUrl;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    private String title;

    public int getOtaFrom() {
        return otaFrom;
    }

    public void setOtaFrom(int otaFrom) {
        this.otaFrom = otaFrom;
    }

    public String getOtaUrl() {
        return otaUrl;
    }

    public void setOtaUrl(String otaUrl) {
        this.otaUrl = otaUrl;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getSeq() {
        return seq;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    public List<ImageInfo> getSiteImg() {
        return siteImg;
    }

    public void setSiteImg(List<ImageInfo> siteImg) {
        this.siteImg = siteImg;
    }

    private String content;
    private int seq;
    /**
     * Initialised to an empty list, but setSiteImg may replace it with null.
     */
    private List<ImageInfo> siteImg = new ArrayList<>();

    @Override
    public int getItemType() {
        // Kinds 0, 1, 3 and 4 share the common view type 102 and traffic maps to 101; any other
        // siteType is returned as is.
        switch (siteType){
            case TRAVEL_DAY_TYPE_PLACE:
            case TRAVEL_DAY_TYPE_CUSTOM:
            case TRAVEL_DAY_TYPE_EAT:
            case TRAVEL_DAY_TYPE_HOTEL:
                return TRAVEL_ITEM_COMMON;
            case TRAVEL_DAY_TYPE_TRAFFIC:
                return TRAVEL_ITEM_TRAFFIC;
        }
        return siteType;
    }

    @Override
    public String toString() {
        return "TravelDayItem{" +
                "siteType=" + siteType +
                ", otaFrom=" + otaFrom +
                ", otaUrl='" + otaUrl + '\'' +
                ", title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", seq=" + seq +
                ", siteImg=" + siteImg +
                '}';
    }
}

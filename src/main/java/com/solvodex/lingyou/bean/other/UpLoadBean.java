/*
 * Holds the fields of a trip upload: id, order number, title, image URL, trip date and the per-day
 * TripSecBean list. It matches part of ProvideTravelResultBean but has no createTime, guideIcon or
 * playCityList, and it is not Serializable.
 */
package com.solvodex.lingyou.bean.other;

import java.util.List;

/**
 * 上传定制行程时提交的字段（CUSTOM_TRIP）
 */
public class UpLoadBean {
    private String id;
    private String orderNo;
    private String title;
    private String imgUrl;
    private String tripDate;
    /**
     * Each section's getCityList and getShowDate are marked serialize = false, so fastjson output
     * for this list holds only the stored day fields.
     */
    private List<TripSecBean> tripSec;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getTripDate() {
        return tripDate;
    }

    public void setTripDate(String tripDate) {
        this.tripDate = tripDate;
    }

    public List<TripSecBean> getTripSec() {
        return tripSec;
    }

    public void setTripSec(List<TripSecBean> tripSec) {
        this.tripSec = tripSec;
    }
}

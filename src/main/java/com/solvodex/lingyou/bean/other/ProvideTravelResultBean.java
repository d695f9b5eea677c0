/*
 * Describes one travel plan: identifiers, title, creation time, images, trip date, the cities
 * visited and a list of per-day TripSecBean sections. It implements Serializable, as TripSecBean
 * does, so the object graph can be serialized when the list implementations are serializable too.
 * TravelLibsResult uses it as the element type of its page list.
 */
package com.solvodex.lingyou.bean.other;

import java.io.Serializable;
import java.util.List;

public class ProvideTravelResultBean implements Serializable {
    private String id;
    private String orderNo;
    private String title;
    private String createTime;
    private String guideIcon;
    private String imgUrl;
    private String tripDate;
    /**
     * City names are separate list entries here, unlike TripSecBean.city, which joins several
     * names with hyphens.
     */
    private List<String> playCityList;
    /**
     * One section per day, kept in the order the setter received them.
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

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getGuideIcon() {
        return guideIcon;
    }

    public void setGuideIcon(String guideIcon) {
        this.guideIcon = guideIcon;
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

    public List<String> getPlayCityList() {
        return playCityList;
    }

    public void setPlayCityList(List<String> playCityList) {
        this.playCityList = playCityList;
    }

    public List<TripSecBean> getTripSec() {
        return tripSec;
    }

    public void setTripSec(List<TripSecBean> tripSec) {
        this.tripSec = tripSec;
    }
}

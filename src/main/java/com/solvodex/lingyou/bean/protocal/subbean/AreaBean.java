/*
 * Stores one node of an area tree, where the type parameter L is what areaList holds. CountryBean
 * fills it with provinces, ProvinceBean with cities and CityBean with a plain string, giving three
 * levels. parentId is a string that is never checked against other nodes.
 */
package com.solvodex.lingyou.bean.protocal.subbean;

/**
 * 目的地（国家、省或城市）：id、名称、上级及下级地区
 */
public class AreaBean<L> {
    private String areaId;
    private String areaName;
    private String areaNameEn;
    private L areaList;
    private String parentId;

    /**
     * This is the only constructor, so every subclass must pass all five values; there is no
     * no-argument constructor.
     */
    public AreaBean(String areaId, String areaName, String areaNameEn, L areaList, String parentId) {
        this.areaId = areaId;
        this.areaName = areaName;
        this.areaNameEn = areaNameEn;
        this.areaList = areaList;
        this.parentId = parentId;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getAreaNameEn() {
        return areaNameEn;
    }

    public void setAreaNameEn(String areaNameEn) {
        this.areaNameEn = areaNameEn;
    }

    public L getAreaList() {
        return areaList;
    }

    public void setAreaList(L areaList) {
        this.areaList = areaList;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }
}

package com.solvodex.lingyou.bean.protocal.subbean;

public class CityBean {
    private String areaId;
    private String areaName;
    private String areaNameEn;
    private String areaList;
    private String parentId;

    public CityBean(String areaId, String areaName, String areaNameEn, String areaList, String parentId) {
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

    public String getAreaList() {
        return areaList;
    }

    public void setAreaList(String areaList) {
        this.areaList = areaList;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }
}

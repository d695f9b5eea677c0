package com.solvodex.lingyou.bean.protocal.subbean;

import java.util.List;

public class ProvinceBean {
    private String areaId;
    private String parentId;
    private String areaName;
    private List<CityBean> areaList;

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public List<CityBean> getAreaList() {
        return areaList;
    }

    public void setAreaList(List<CityBean> areaList) {
        this.areaList = areaList;
    }
}

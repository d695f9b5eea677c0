package com.solvodex.lingyou.bean.protocal.subbean;

import java.util.List;

public class CountryBean {
    private String areaId;
    private String areaName;
    private List<ProvinceBean> areaList;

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

    public List<ProvinceBean> getAreaList() {
        return areaList;
    }

    public void setAreaList(List<ProvinceBean> areaList) {
        this.areaList = areaList;
    }
}

package com.solvodex.lingyou.bean.protocal.subbean;

/** A city; its areaList is the text the server sends. */
public class CityBean extends AreaBean<String> {

    public CityBean(String areaId, String areaName, String areaNameEn, String areaList, String parentId) {
        super(areaId, areaName, areaNameEn, areaList, parentId);
    }
}

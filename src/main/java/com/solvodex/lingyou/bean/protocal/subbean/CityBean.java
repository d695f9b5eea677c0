/*
 * Ends the area tree: L is String, so a city has no child list and its areaList holds text.
 */
package com.solvodex.lingyou.bean.protocal.subbean;

/** 城市，areaList 为服务器返回的文本 */
public class CityBean extends AreaBean<String> {

    public CityBean(String areaId, String areaName, String areaNameEn, String areaList, String parentId) {
        super(areaId, areaName, areaNameEn, areaList, parentId);
    }
}

/*
 * Top of the area tree: areaList holds this country's ProvinceBean list, and each province holds
 * its own CityBean list.
 */
package com.solvodex.lingyou.bean.protocal.subbean;

import java.util.List;

/** 国家及其省份 */
public class CountryBean extends AreaBean<List<ProvinceBean>> {

    public CountryBean(String areaId, String areaName, String areaNameEn, List<ProvinceBean> areaList, String parentId) {
        super(areaId, areaName, areaNameEn, areaList, parentId);
    }
}

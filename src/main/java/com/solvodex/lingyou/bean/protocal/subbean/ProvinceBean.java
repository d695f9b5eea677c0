/*
 * Middle level of the area tree: areaList holds CityBean children, and a ProvinceBean sits inside
 * a CountryBean's list.
 */
package com.solvodex.lingyou.bean.protocal.subbean;

import java.util.List;

/** 省份及其城市 */
public class ProvinceBean extends AreaBean<List<CityBean>> {

    public ProvinceBean(String areaId, String areaName, String areaNameEn, List<CityBean> areaList, String parentId) {
        super(areaId, areaName, areaNameEn, areaList, parentId);
    }
}

/*
 * Holds two area lists: areaLists, a tree of countries that hold provinces that in turn hold
 * cities, and hotAreaList, a flat list of provinces that each carry their own city list.
 */
package com.solvodex.lingyou.bean.protocal.response;

import com.solvodex.lingyou.bean.protocal.subbean.CountryBean;
import com.solvodex.lingyou.bean.protocal.subbean.ProvinceBean;
import java.util.List;

public class RESPONSE_GET_AREAS {
    private List<CountryBean> areaLists;
    private List<ProvinceBean> hotAreaList;

    public List<CountryBean> getAreaLists() {
        return areaLists;
    }

    public void setAreaLists(List<CountryBean> areaLists) {
        this.areaLists = areaLists;
    }

    public List<ProvinceBean> getHotAreaList() {
        return hotAreaList;
    }

    public void setHotAreaList(List<ProvinceBean> hotAreaList) {
        this.hotAreaList = hotAreaList;
    }
}

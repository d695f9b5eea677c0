/*
 * A city in the region tree, with its name and its county list; CityPickerDialog treats a null
 * list as empty.
 */
package com.solvodex.lingyou.live.bean;

import java.io.Serializable;
import java.util.List;

public class City implements Serializable {
    private List<County> county;
    private String region_name;

    public List<County> getCounty() {
        return county;
    }

    public String getRegion_name() {
        return region_name;
    }
}

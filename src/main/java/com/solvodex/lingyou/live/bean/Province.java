/*
 * Top level of the region tree: a province's name and its cities, which CityPickerDialog treats as
 * empty when null.
 */
package com.solvodex.lingyou.live.bean;

import java.io.Serializable;
import java.util.List;

public class Province implements Serializable {
    private List<City> city;
    private String region_name;

    public List<City> getCity() {
        return city;
    }

    public String getRegion_name() {
        return region_name;
    }
}

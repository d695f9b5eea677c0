/*
 * Pairs an area's id with its name, both held as strings, behind plain getters and setters.
 */
package com.solvodex.lingyou.bean;

public class AreaInfo {
    private String id;
    private String areaName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }
}

/*
 * Holds one city entry as string fields reached through plain getters and setters, with no checks
 * or conversions. The no-argument constructor leaves every field null, and the two-argument one
 * fills only the id and area name.
 */
package com.solvodex.lingyou.bean.other;

public class City {
    private String id;
    private String areaName;
    private String isHot;
    private String nameTelleNorUnit;
    private String sortKey;
    private String sortLetters;

    public City() {
    }

    /**
     * isHot, nameTelleNorUnit, sortKey and sortLetters stay null after this constructor until
     * their own setters run.
     */
    public City(String id, String areaName) {
        this.id = id;
        this.areaName = areaName;
    }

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

    public String getIsHot() {
        return isHot;
    }

    public void setIsHot(String isHot) {
        this.isHot = isHot;
    }

    public String getNameTelleNorUnit() {
        return nameTelleNorUnit;
    }

    public void setNameTelleNorUnit(String nameTelleNorUnit) {
        this.nameTelleNorUnit = nameTelleNorUnit;
    }

    public String getSortKey() {
        return sortKey;
    }

    public void setSortKey(String sortKey) {
        this.sortKey = sortKey;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }
}

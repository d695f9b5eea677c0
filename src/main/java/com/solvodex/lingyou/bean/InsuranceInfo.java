/*
 * Serializable holder for one insurance option: id, name, ageType and days as text, and price as
 * an int.
 */
package com.solvodex.lingyou.bean;

import java.io.Serializable;

public class InsuranceInfo implements Serializable {
    private String id;
    private String name;
    private String ageType;
    private String days;
    /**
     * price is an int and defaults to 0 when it is never set. days is text, so the two need
     * different handling before any arithmetic.
     */
    private int price;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAgeType() {
        return ageType;
    }

    public void setAgeType(String ageType) {
        this.ageType = ageType;
    }

    public String getDays() {
        return days;
    }

    public void setDays(String days) {
        this.days = days;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }
}

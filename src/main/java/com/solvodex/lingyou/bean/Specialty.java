/*
 * The base for the empty subclasses in SpecialityBean and TalentDetailBean. Since those add
 * nothing, both lists share these two strings and inherit Serializable.
 */
package com.solvodex.lingyou.bean;

import java.io.Serializable;

/**
 * 特长项：名称与图标
 */
public class Specialty implements Serializable {
    private String spName;
    private String spImg;

    public String getSpName() {
        return spName;
    }

    public void setSpName(String spName) {
        this.spName = spName;
    }

    public String getSpImg() {
        return spImg;
    }

    public void setSpImg(String spImg) {
        this.spImg = spImg;
    }
}

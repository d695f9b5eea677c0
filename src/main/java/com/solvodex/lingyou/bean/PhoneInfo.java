/*
 * Mutable holder for one image URL string, which stays null until set.
 */
package com.solvodex.lingyou.bean;

public class PhoneInfo {
    private String imgUrl;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}

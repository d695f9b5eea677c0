/*
 * One photo with a text id and imgUrl and an int isPrimary marker.
 */
package com.solvodex.lingyou.bean;

public class PersonalPhoto {
    private String id;
    private String imgUrl;
    /**
     * isPrimary is an int that defaults to 0. Nothing here ensures that only one photo in a list
     * is marked.
     */
    private int isPrimary;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public int getIsPrimary() {
        return isPrimary;
    }

    public void setIsPrimary(int isPrimary) {
        this.isPrimary = isPrimary;
    }
}

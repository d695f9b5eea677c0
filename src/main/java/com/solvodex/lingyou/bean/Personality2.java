/*
 * Describes one uploaded photo with its owner, upload time, display date, address and a
 * primary-photo marker, plus an id and headerId that only setters fill. It is Serializable so
 * instances can be carried whole, as inside PhotoShowParam.
 */
package com.solvodex.lingyou.bean;

import java.io.Serializable;

public class Personality2 implements Serializable {
    private String  createDate;      //	照片上传时间	STRING
    private String  createDateName;      //	12.19
    private String  userId;      //	照片所属用户 ID	STRING
    private String  url;      //	照片地址	STRING
    /**
     * The 0 initializer is overwritten by the only constructor, so the value always comes from its
     * last argument.
     */
    private int  primaryPhoto = 0;
    private String id;
    /**
     * Not touched by the constructor, so it reads 0 until setHeaderId is called; id likewise stays
     * null until setId.
     */
    private int headerId;

    public int getHeaderId() {
        return headerId;
    }

    public void setHeaderId(int headerId) {
        this.headerId = headerId;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setCreateDateName(String createDateName) {
        this.createDateName = createDateName;
    }


    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUrl(String url) {
        this.url = url;
    }


    public String getCreateDateName() {
        return createDateName;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getUserId() {
        return userId;
    }

    public String getUrl() {
        return url;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * The only constructor, so each instance needs all five values up front.
     */
    public Personality2(String createDate, String createDateName, String userId, String url, int primaryPhoto) {
        this.createDate = createDate;
        this.createDateName = createDateName;
        this.userId = userId;
        this.url = url;
        this.primaryPhoto = primaryPhoto;
    }

    public int getPrimaryPhoto() {
        return primaryPhoto;
    }

    public void setPrimaryPhoto(int primaryPhoto) {
        this.primaryPhoto = primaryPhoto;
    }
}

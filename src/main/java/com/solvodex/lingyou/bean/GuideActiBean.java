/*
 * Describes one activity by id, title, image, start time and day count as strings, plus an int
 * issign value; all fields use plain getters and setters.
 */
package com.solvodex.lingyou.bean;

public class GuideActiBean {
    private String actiId;
    private String actiTitle;
    private String imgUrl;
    private String startTime;
    private String days;
    /**
     * This is the only int field; it reads 0 when never set, so a zero cannot be told apart from a
     * missing value.
     */
    private int issign;

    public String getActiId() {
        return actiId;
    }

    public void setActiId(String actiId) {
        this.actiId = actiId;
    }

    public String getActiTitle() {
        return actiTitle;
    }

    public void setActiTitle(String actiTitle) {
        this.actiTitle = actiTitle;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getDays() {
        return days;
    }

    public void setDays(String days) {
        this.days = days;
    }

    public int getIssign() {
        return issign;
    }

    public void setIssign(int issign) {
        this.issign = issign;
    }
}

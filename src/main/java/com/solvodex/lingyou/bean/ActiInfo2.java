/*
 * Holds one activity record, including its title, start time, day count, price, notice and
 * organiser fields, plus the list of joined users as ActiUser objects. Every scalar field is a
 * String, and the class has only paired getters and setters, with no validation or conversion.
 */
package com.solvodex.lingyou.bean;

import java.util.List;

public class ActiInfo2 {
    private String actiId;
    private String lineId;
    private String chatGroupId;
    private String actiTitle;
    /**
     * Day count is kept as text, so any arithmetic on it needs a parse first.
     */
    private String days;
    private String imgUrl;
    private String icon2;
    private String introduction;
    private String level;
    /**
     * Start time is stored exactly as set; nothing here parses or checks its format.
     */
    private String startTime;
    private String userId;
    private String userName;
    private String sex;
    private String notice;
    /**
     * Price is text as well, so it is neither rounded nor validated in this class.
     */
    private String price;
    /**
     * Member list is null until setUserList runs; getUserList returns this same list reference, so
     * edits made through it change the record.
     */
    private List<ActiUser> userList;

    public String getActiId() {
        return actiId;
    }

    public void setActiId(String actiId) {
        this.actiId = actiId;
    }

    public String getLineId() {
        return lineId;
    }

    public void setLineId(String lineId) {
        this.lineId = lineId;
    }

    public String getChatGroupId() {
        return chatGroupId;
    }

    public void setChatGroupId(String chatGroupId) {
        this.chatGroupId = chatGroupId;
    }

    public String getActiTitle() {
        return actiTitle;
    }

    public void setActiTitle(String actiTitle) {
        this.actiTitle = actiTitle;
    }

    public String getDays() {
        return days;
    }

    public void setDays(String days) {
        this.days = days;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getIcon2() {
        return icon2;
    }

    public void setIcon2(String icon2) {
        this.icon2 = icon2;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public List<ActiUser> getUserList() {
        return userList;
    }

    public void setUserList(List<ActiUser> userList) {
        this.userList = userList;
    }
}

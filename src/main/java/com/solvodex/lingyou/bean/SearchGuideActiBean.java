/*
 * One search hit that groups a person's profile fields (id, name, icon, level, introduction) with
 * a list of GuideActiBean entries. This lets a single result row carry both the profile and its
 * entries.
 */
package com.solvodex.lingyou.bean;

import java.util.List;

public class SearchGuideActiBean {
    private String userId;
    private String userName;
    private String icon;
    /**
     * The level is a string, so ordering by it is textual unless the caller parses it first.
     */
    private String level;
    private String introduction;
    /**
     * May be null or empty, because the class provides no default list.
     */
    private List<GuideActiBean> actiList;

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

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public List<GuideActiBean> getActiList() {
        return actiList;
    }

    public void setActiList(List<GuideActiBean> actiList) {
        this.actiList = actiList;
    }
}

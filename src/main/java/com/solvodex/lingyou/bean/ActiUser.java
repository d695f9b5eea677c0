/*
 * Describes one user's entry in an activity: the activity and line ids, the user's open id, name,
 * icon and sign-in time, plus an integer sub state. It has plain accessors only.
 */
package com.solvodex.lingyou.bean;

public class ActiUser {
    private String actiId;
    private String lineId;
    private String openId;
    private String signinTime;
    private String userIcon;
    private String userName;
    /**
     * This is the only numeric field; it reads 0 when never set, so a 0 cannot be told apart from
     * a missing value.
     */
    private int subState;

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

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getSigninTime() {
        return signinTime;
    }

    public void setSigninTime(String signinTime) {
        this.signinTime = signinTime;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public void setUserIcon(String userIcon) {
        this.userIcon = userIcon;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getSubState() {
        return subState;
    }

    public void setSubState(int subState) {
        this.subState = subState;
    }
}

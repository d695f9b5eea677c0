/*
 * The constructor stores id, avatar and guardLvl without checks, and with no setters the values
 * cannot change afterwards.
 */
package com.solvodex.lingyou.live.model;

/**
 * 直播间在线用户：id、头像和守护等级（"0" 为无）
 */
public class OnlineBean {

    private String id;
    private String avatar;
    /**
     * guardLvl is a string, so compare it with equals rather than as a number.
     */
    private String guardLvl;

    public OnlineBean(String id, String avatar, String guardLvl) {
        this.id = id;
        this.avatar = avatar;
        this.guardLvl = guardLvl;
    }

    public String getId() {
        return id;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getGuardLvl() {
        return guardLvl;
    }
}

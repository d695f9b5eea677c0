package com.solvodex.lingyou.live.model;

/**
 * One avatar of the room's online strip: the user's id, avatar and guard level ("0" for none).
 */
public class OnlineBean {

    private String id;
    private String avatar;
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

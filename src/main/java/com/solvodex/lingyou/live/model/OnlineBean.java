package com.solvodex.lingyou.live.model;

import java.io.Serializable;

public class OnlineBean implements Serializable {
    private String avatar;
    private String guardLvl;
    private String id;

    public String getAvatar() {
        return avatar;
    }

    public String getGuardLvl() {
        return guardLvl;
    }

    public String getId() {
        return id;
    }
}

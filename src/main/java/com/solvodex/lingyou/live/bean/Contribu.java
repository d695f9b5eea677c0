package com.solvodex.lingyou.live.bean;

import java.io.Serializable;

/**
 * Serializable entry for one user: id, nickname, avatar, two level strings and a value string. The
 * follow flag is the only field with a setter, so it is the only one that can change after
 * loading.
 */
public class Contribu implements Serializable {
    private String anchorlvl;
    private String avatar;
    private String nick;
    private String richlvl;
    private String uid;
    private String value;
    private int isfollow;

    public String getAnchorlvl() {
        return anchorlvl;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getNick() {
        return nick;
    }

    public String getRichlvl() {
        return richlvl;
    }

    public String getUid() {
        return uid;
    }

    public String getValue() {
        return value;
    }

    /**
     * Despite its boolean-style name, this returns the int flag, which is 0 when it was never set.
     */
    public int isIsfollow() {
        return isfollow;
    }

    public void setIsfollow(int isfollow) {
        this.isfollow = isfollow;
    }
}

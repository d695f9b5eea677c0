/*
 * Holds a user's profile strings addr, avatar, birth, coin, id, nick and sex, each read through a
 * getter only.
 */
package com.solvodex.lingyou.live.model;

import java.io.Serializable;

public class HnProfileBean implements Serializable {
    private String addr;
    private String avatar;
    private String birth;
    /**
     * coin is text, so numeric use needs parsing and a null check.
     */
    private String coin;
    private String id;
    private String nick;
    private String sex;

    public String getAddr() {
        return addr;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getBirth() {
        return birth;
    }

    public String getCoin() {
        return coin;
    }

    public String getId() {
        return id;
    }

    public String getNick() {
        return nick;
    }

    public String getSex() {
        return sex;
    }
}

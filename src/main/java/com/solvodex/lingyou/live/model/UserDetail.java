/*
 * Profile shown for one user: avatar, nick, intro, levels, follower and following counts, and sent
 * and received totals as strings, plus admin and follow flags. isfollow is the only field with a
 * setter, so it is the only value that can change after the object is filled.
 */
package com.solvodex.lingyou.live.model;

import java.io.Serializable;

public class UserDetail implements Serializable {
    private String avatar;
    private String dialog_id;
    private String followers;
    private String followings;
    private String id;
    private String intro;
    private String livename;
    private String lvlname;
    private String nick;
    private String received;
    private String richlvl;
    private String send;
    private boolean isadmin;
    private boolean isfollow;

    public String getAvatar() {
        return avatar;
    }

    public String getDialog_id() {
        return dialog_id;
    }

    public String getFollowers() {
        return followers;
    }

    public String getFollowings() {
        return followings;
    }

    public String getId() {
        return id;
    }

    public String getIntro() {
        return intro;
    }

    public String getLivename() {
        return livename;
    }

    public String getLvlname() {
        return lvlname;
    }

    public String getNick() {
        return nick;
    }

    public String getReceived() {
        return received;
    }

    public String getRichlvl() {
        return richlvl;
    }

    public String getSend() {
        return send;
    }

    public boolean isIsadmin() {
        return isadmin;
    }

    public boolean isIsfollow() {
        return isfollow;
    }

    /**
     * Changes only this copy of the profile; nothing here reports the change anywhere else.
     */
    public void setIsfollow(boolean isfollow) {
        this.isfollow = isfollow;
    }
}

/*
 * Holds data for one user: text fields id, nick, avatar, intro, richlvl and dialog_id, the counts
 * count, followers and followings, and the flags followed and inblacklist. Every member is
 * getter-only.
 */
package com.solvodex.lingyou.live.model;

import java.io.Serializable;

public class HnAnchorInfoBean implements Serializable {
    private String avatar;
    private String count;
    private String dialog_id;
    /**
     * followers and followings are strings rather than numbers; parse them and handle null before
     * any arithmetic.
     */
    private String followers;
    private String followings;
    private String id;
    private String intro;
    private String nick;
    private String richlvl;
    /**
     * Both flags default to false when unset, so a missing value looks the same as a real false.
     */
    private boolean followed;
    private boolean inblacklist;

    public String getAvatar() {
        return avatar;
    }

    public String getCount() {
        return count;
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

    public String getNick() {
        return nick;
    }

    public String getRichlvl() {
        return richlvl;
    }

    public boolean isFollowed() {
        return followed;
    }

    public boolean isInblacklist() {
        return inblacklist;
    }
}

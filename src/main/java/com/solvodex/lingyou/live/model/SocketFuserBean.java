/*
 * Read-only profile of a user as carried in a socket message: avatar, coin, id, nick and rich
 * level, all kept as strings and exposed only through getters.
 */
package com.solvodex.lingyou.live.model;

import java.io.Serializable;

public class SocketFuserBean implements Serializable {
    private String avatar;
    private String coin;
    private String id;
    private String nick;
    private String richlvl;

    public String getAvatar() {
        return avatar;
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

    public String getRichlvl() {
        return richlvl;
    }
}

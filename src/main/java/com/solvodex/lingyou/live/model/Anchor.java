/*
 * Holds an anchor's avator, dot, id, liveprivate and nick as strings with getters only; with no
 * setters or constructor, each field stays null unless reflection or deserialization fills it.
 */
package com.solvodex.lingyou.live.model;

import java.io.Serializable;

public class Anchor implements Serializable {
    private String avator;
    private String dot;
    private String id;
    private String liveprivate;
    private String nick;

    public String getAvator() {
        return avator;
    }

    public String getDot() {
        return dot;
    }

    public String getId() {
        return id;
    }

    public String getLiveprivate() {
        return liveprivate;
    }

    public String getNick() {
        return nick;
    }
}

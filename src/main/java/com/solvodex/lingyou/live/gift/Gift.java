/*
 * Serializable gift entry from the gift list: cost, icon, id and name, plus a redBag flag that
 * callers can set.
 */
package com.solvodex.lingyou.live.gift;

import java.io.Serializable;

public class Gift implements Serializable {
    private String consume;
    private String icon;
    private String id;
    private String name;
    /**
     * The only field with a setter; the other four are only read.
     */
    private boolean redBag;

    public String getConsume() {
        return consume;
    }

    public String getIcon() {
        return icon;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isRedBag() {
        return redBag;
    }

    public void setRedBag(boolean redBag) {
        this.redBag = redBag;
    }
}

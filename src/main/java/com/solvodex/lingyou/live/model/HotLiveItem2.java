/*
 * Holds eight strings for a live entry, a subset of HotLiveItem's fields without id, livename,
 * recordid, uid or watch_num, and it does not implement MultiItemEntity, so it cannot be passed
 * where a typed adapter row is required.
 */
package com.solvodex.lingyou.live.model;

import java.io.Serializable;

public class HotLiveItem2 implements Serializable {
    private String avatar;
    private String classname;
    private String liveaddr;
    private String livelogo;
    private String liveonlines;
    private String livestatus;
    private String livetitle;
    private String nick;

    public String getAvatar() {
        return avatar;
    }

    public String getClassname() {
        return classname;
    }

    public String getLiveaddr() {
        return liveaddr;
    }

    public String getLivelogo() {
        return livelogo;
    }

    public String getLiveonlines() {
        return liveonlines;
    }

    public String getLivestatus() {
        return livestatus;
    }

    public String getLivetitle() {
        return livetitle;
    }

    public String getNick() {
        return nick;
    }
}

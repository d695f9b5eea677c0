package com.solvodex.lingyou.live.model;

import java.io.Serializable;

public class HotLiveItem implements Serializable {
    private String avatar;
    private String classname;
    private String id;
    private String liveaddr;
    private String livelogo;
    private String livename;
    private String liveonlines;
    private String livestatus;
    private String livetitle;
    private String nick;
    private String recordid;
    private String uid;
    private String watch_num;

    public String getAvatar() {
        return avatar;
    }

    public String getClassname() {
        return classname;
    }

    public String getId() {
        return id;
    }

    public String getLiveaddr() {
        return liveaddr;
    }

    public String getLivelogo() {
        return livelogo;
    }

    public String getLivename() {
        return livename;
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

    public String getRecordid() {
        return recordid;
    }

    public String getUid() {
        return uid;
    }

    public String getWatch_num() {
        return watch_num;
    }
}

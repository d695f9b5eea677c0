/*
 * Represents one hot-live row for a multi-type list adapter, holding thirteen string fields that
 * describe the live entry and its owner. getItemType ignores every field and always returns
 * HOT_LIVE_ITEM, so each instance maps to the same row layout.
 */
package com.solvodex.lingyou.live.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.io.Serializable;

public class HotLiveItem implements Serializable, MultiItemEntity {

    /** 热门直播行类型 */
    public static final int HOT_LIVE_ITEM = 103;

    /**
     * A multi-type adapter maps this constant to a layout, so changing the value requires changing
     * that mapping too.
     */
    @Override
    public int getItemType() {
        return HOT_LIVE_ITEM;
    }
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
    /**
     * watch_num and liveonlines are strings; parse them before comparing or summing.
     */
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

/*
 * Recommended live-stream entry for a multi-type list: it holds the stream's fields as strings
 * with plain getters and setters and always reports the LIVE_RECOMMEND_ITEM view type, so every
 * instance gets the same view type.
 */
package com.solvodex.lingyou.live.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class LiveRecommendItem implements MultiItemEntity {

    /**
     * classname : 昆虫
     * recordid : ELH760726UQAJ799222K6KS
     * id : 89
     * liveclass : 8
     * liveid : LH760726UQAJ7
     * livelogo :
     * liveonlines : 12345
     * livestatus : 2
     * livetitle : 剧组的好戏
     * nick :
     * recordurl :
     */

    private String classname;
    /**
     * Every field is a String, including numeric-looking ones such as id, liveclass, liveonlines
     * and livestatus, so callers parse them before doing arithmetic or comparisons by value.
     */
    private String recordid;
    private String id;
    private String liveclass;
    private String liveid;
    private String livelogo;
    /**
     * Viewer count as received, e.g. "12345" in the sample above; it is never parsed in this
     * class.
     */
    private String liveonlines;
    private String livestatus;
    private String livetitle;
    private String nick;
    private String recordurl;


    /**
     * Fixed at 102, the LIVE_RECOMMEND_ITEM constant; a multi-item adapter reads this to choose
     * the view type, so an instance never renders as a header or hot item.
     */
    @Override
    public int getItemType() {
        return LiveItemType.LIVE_RECOMMEND_ITEM;
    }

    public String getClassname() {
        return classname;
    }

    public void setClassname(String classname) {
        this.classname = classname;
    }

    public String getRecordid() {
        return recordid;
    }

    public void setRecordid(String recordid) {
        this.recordid = recordid;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLiveclass() {
        return liveclass;
    }

    public void setLiveclass(String liveclass) {
        this.liveclass = liveclass;
    }

    public String getLiveid() {
        return liveid;
    }

    public void setLiveid(String liveid) {
        this.liveid = liveid;
    }

    public String getLivelogo() {
        return livelogo;
    }

    public void setLivelogo(String livelogo) {
        this.livelogo = livelogo;
    }

    public String getLiveonlines() {
        return liveonlines;
    }

    public void setLiveonlines(String liveonlines) {
        this.liveonlines = liveonlines;
    }

    public String getLivestatus() {
        return livestatus;
    }

    public void setLivestatus(String livestatus) {
        this.livestatus = livestatus;
    }

    public String getLivetitle() {
        return livetitle;
    }

    public void setLivetitle(String livetitle) {
        this.livetitle = livetitle;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getRecordurl() {
        return recordurl;
    }

    public void setRecordurl(String recordurl) {
        this.recordurl = recordurl;
    }
}

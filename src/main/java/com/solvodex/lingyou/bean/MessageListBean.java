/*
 * One conversation row: an int id, then userid, openid, name, headimg, lastcontent, msgcount and
 * time as text, and an int isgroup.
 */
package com.solvodex.lingyou.bean;

public class MessageListBean {
    private int id;
    private String userid;
    private String openid;
    private String name;
    private String headimg;
    private String lastcontent;
    /**
     * msgcount is text, so any count arithmetic must parse it first, and null or non-numeric text
     * makes that parse fail.
     */
    private String msgcount;
    /**
     * time is a String with no format enforced here, so sorting rows by it compares characters,
     * not instants.
     */
    private String time;
    /**
     * isgroup is an int rather than a boolean. The class attaches no meaning to its values, and it
     * defaults to 0.
     */
    private int isgroup;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHeadimg() {
        return headimg;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }

    public String getLastcontent() {
        return lastcontent;
    }

    public void setLastcontent(String lastcontent) {
        this.lastcontent = lastcontent;
    }

    public String getMsgcount() {
        return msgcount;
    }

    public void setMsgcount(String msgcount) {
        this.msgcount = msgcount;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getIsgroup() {
        return isgroup;
    }

    public void setIsgroup(int isgroup) {
        this.isgroup = isgroup;
    }
}

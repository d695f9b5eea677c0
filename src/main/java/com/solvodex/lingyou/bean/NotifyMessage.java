/*
 * One notification record: an int mid, then userid, title, content, createdate and msgtype as
 * text.
 */
package com.solvodex.lingyou.bean;

public class NotifyMessage {
    private int mid;
    private String userid;
    private String title;
    private String content;
    /**
     * createdate is a String that is never parsed here, so ordering by it compares characters, not
     * times.
     */
    private String createdate;
    /**
     * msgtype is free text; the class does not limit it to any set of values.
     */
    private String msgtype;

    public int getMid() {
        return mid;
    }

    public void setMid(int mid) {
        this.mid = mid;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreatedate() {
        return createdate;
    }

    public void setCreatedate(String createdate) {
        this.createdate = createdate;
    }

    public String getMsgtype() {
        return msgtype;
    }

    public void setMsgtype(String msgtype) {
        this.msgtype = msgtype;
    }
}

/*
 * One notification record. It holds an int id, the string fields userid, pushid, actiid and
 * orderno, a title and content, a creation time kept as text, and an int message type.
 */
package com.solvodex.lingyou.bean;

public class SystemInformBean {
    /**
     * A primitive int, defaulting to 0 when absent.
     */
    private int id;
    private String userid;
    private String pushid;
    private String actiid;
    private String orderno;
    private String title;
    private String content;
    /**
     * The creation time stays a string, so ordering by it or doing date math needs parsing first.
     */
    private String createtime;
    /**
     * An int type code that is only stored here. Nothing in this class maps it to a kind, so
     * readers define what each value means.
     */
    private int msgtype;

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

    public String getPushid() {
        return pushid;
    }

    public void setPushid(String pushid) {
        this.pushid = pushid;
    }

    public String getActiid() {
        return actiid;
    }

    public void setActiid(String actiid) {
        this.actiid = actiid;
    }

    public String getOrderno() {
        return orderno;
    }

    public void setOrderno(String orderno) {
        this.orderno = orderno;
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

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public int getMsgtype() {
        return msgtype;
    }

    public void setMsgtype(int msgtype) {
        this.msgtype = msgtype;
    }
}

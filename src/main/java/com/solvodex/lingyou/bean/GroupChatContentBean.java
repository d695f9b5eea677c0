/*
 * Describes one group chat message by the sender's user id, open id, name and head image, the
 * activity id, the content text, an integer type, a read flag and a time string. The fields are
 * plain, with getters and setters and no logic.
 */
package com.solvodex.lingyou.bean;

public class GroupChatContentBean {
    private String userid;
    private String openid;
    private String actiid;
    private String name;
    private String headimg;
    private String content;
    /**
     * Message type as an int; it reads 0 when never set.
     */
    private int type;
    /**
     * Read marker held as an int, reading 0 until set.
     */
    private int isread;
    /**
     * Time is kept as text exactly as set.
     */
    private String time;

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

    public String getActiid() {
        return actiid;
    }

    public void setActiid(String actiid) {
        this.actiid = actiid;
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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getIsread() {
        return isread;
    }

    public void setIsread(int isread) {
        this.isread = isread;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}

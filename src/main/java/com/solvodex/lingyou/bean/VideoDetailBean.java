/*
 * Flat holder of ten values, namely seven Strings, two ints and one boolean, each with a plain
 * getter and setter and no logic.
 */
package com.solvodex.lingyou.bean;

public class VideoDetailBean {
    private String uid;
    private String nick;
    private String avatar;
    /**
     * dot and zannum are primitive ints, so an instance that never had them set reports 0 for
     * both.
     */
    private int dot;
    private int zannum;
    /**
     * Primitive boolean that defaults to false. Its getter uses the isFollowed form rather than
     * getFollowed, which is the JavaBeans convention for boolean properties and matters to any
     * tool that maps properties by accessor name.
     */
    private boolean followed;
    private String createTimeName;
    private String videoclassname;
    private String videotitle;
    /**
     * Strings default to null, and the setters store whatever they are given, including null or
     * empty values.
     */
    private String videourl;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getDot() {
        return dot;
    }

    public void setDot(int dot) {
        this.dot = dot;
    }

    public int getZannum() {
        return zannum;
    }

    public void setZannum(int zannum) {
        this.zannum = zannum;
    }

    public boolean isFollowed() {
        return followed;
    }

    public void setFollowed(boolean followed) {
        this.followed = followed;
    }

    public String getCreateTimeName() {
        return createTimeName;
    }

    public void setCreateTimeName(String createTimeName) {
        this.createTimeName = createTimeName;
    }

    public String getVideoclassname() {
        return videoclassname;
    }

    public void setVideoclassname(String videoclassname) {
        this.videoclassname = videoclassname;
    }

    public String getVideotitle() {
        return videotitle;
    }

    public void setVideotitle(String videotitle) {
        this.videotitle = videotitle;
    }

    public String getVideourl() {
        return videourl;
    }

    public void setVideourl(String videourl) {
        this.videourl = videourl;
    }
}

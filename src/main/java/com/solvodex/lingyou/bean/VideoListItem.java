/*
 * Flat holder of ten String values for one entry, with a getter and setter for each and no logic.
 */
package com.solvodex.lingyou.bean;

public class VideoListItem {
    /**
     * Field names with underscores produce accessors such as getCreate_time and getWatch_num. Each
     * pair is written by hand, so renaming a field means renaming its accessors too.
     */
    private String create_time;
    /**
     * Every field defaults to null until its setter runs.
     */
    private String id;
    private String nick;
    private String avatar;
    private String videoimg;
    private String videotitle;
    private String liveclassname;
    private String videoaddr;
    /**
     * The count is a String, not a number, so sorting or summing needs parsing, and a non-numeric
     * value is not rejected here.
     */
    private String watch_num;
    private String weburl;

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getVideoimg() {
        return videoimg;
    }

    public void setVideoimg(String videoimg) {
        this.videoimg = videoimg;
    }

    public String getVideotitle() {
        return videotitle;
    }

    public void setVideotitle(String videotitle) {
        this.videotitle = videotitle;
    }

    public String getLiveclassname() {
        return liveclassname;
    }

    public void setLiveclassname(String liveclassname) {
        this.liveclassname = liveclassname;
    }

    public String getVideoaddr() {
        return videoaddr;
    }

    public void setVideoaddr(String videoaddr) {
        this.videoaddr = videoaddr;
    }

    public String getWatch_num() {
        return watch_num;
    }

    public void setWatch_num(String watch_num) {
        this.watch_num = watch_num;
    }

    public String getWeburl() {
        return weburl;
    }

    public void setWeburl(String weburl) {
        this.weburl = weburl;
    }
}

/*
 * Small-video list entry that is both Serializable and a multi-item list entity: every field is a
 * String with a plain getter and setter, the view type is fixed, and getDurationStr formats the
 * duration for display. The formatter is a private static duplicate of the one in LocalVideoBean,
 * so a change to one does not reach the other.
 */
package com.solvodex.lingyou.live.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

public class SmallVideoBean implements Serializable,MultiItemEntity {

    /**
     * create_time : 2018-09-13 10:01:13.732577
     * dot : 0
     * duration : 9
     * id : 87
     * lat :
     * liveclassname :
     * lng :
     * reason :
     * recommend : 0
     * status : 1
     * statusname :
     * uid : 3
     * videoclass : 0
     * videofkey : 1536802872264video.mp4
     * videotitle : 1536802871966video.mp4
     * watch_num : 1
     * zan_num : 0
     */

    private String weburl;
    /**
     * Timestamp text as received; nothing in this class parses it.
     */
    private String create_time;
    /**
     * Counters and flags such as dot, watch_num, zan_num, recommend and status stay Strings, e.g.
     * watch_num "1" and zan_num "0" in the sample, so callers parse them before arithmetic or
     * numeric comparison.
     */
    private String dot;
    private String duration;
    private String id;
    private String lat;
    private String liveclassname;
    private String lng;
    private String reason;
    private String recommend;
    private String status;
    private String statusname;
    private String uid;
    private String videoaddr;
    private String videoclass;
    private String videofkey;
    private String videoimg;
    private String videotitle;
    private String videourl;
    private String watch_num;
    private String zan_num;

    /**
     * Always 106, DATE_HEADER_VIDEO, so the multi-item adapter gives every instance the video view
     * type.
     */
    @Override
    public int getItemType() {
        return LiveItemType.DATE_HEADER_VIDEO;
    }

    public String getWeburl() {
        return weburl;
    }

    public void setWeburl(String weburl) {
        this.weburl = weburl;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getDot() {
        return dot;
    }

    public void setDot(String dot) {
        this.dot = dot;
    }

    public String getDuration() {
        return duration;
    }

    /**
     * Reads duration as seconds: the sample value "9" gives "00:09".
     */
    public String getDurationStr() {
        return getTimeFormLong(duration);
    }

    /**
     * Static, so it uses no instance state. It divides the parsed seconds by 60 for minutes and
     * takes the remainder for seconds, padding each value below 10 with a leading zero; 600 gives
     * "10:00", 59 gives "00:59", and 3661 gives "61:01" since hours are never split out.
     */
    private static String getTimeFormLong (String timeStr) {
        int time = 0;
        int minutes = 0;
        int seconds = 0;
        try {
            // Integer.valueOf throws NumberFormatException for null, empty, decimal or non-numeric
            // text and for values outside the int range; each case is caught, its stack trace
            // printed, and treated as zero.
            time = Integer.valueOf(timeStr);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            time = 0;
        }
        String t = null;
        // Zero and negative durations both display as "00:00".
        if (time <= 0) {
            t = "00:00";
        } else {
            minutes = time / 60;
            seconds = time % 60;
            String f = null;
            String m = null;
            if (minutes >= 10) {
                f = String.valueOf(minutes);
            } else {
                f = "0"+String.valueOf(minutes);
            }
            if (seconds >= 10) {
                m = String.valueOf(seconds);
            } else {
                m = "0"+String.valueOf(seconds);
            }
            t = f+":"+m;
        }
        return t;
    }
    /**
     * Stored as given; parsing happens only in getDurationStr, so invalid text shows up there as
     * "00:00".
     */
    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLiveclassname() {
        return liveclassname;
    }

    public void setLiveclassname(String liveclassname) {
        this.liveclassname = liveclassname;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getRecommend() {
        return recommend;
    }

    public void setRecommend(String recommend) {
        this.recommend = recommend;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatusname() {
        return statusname;
    }

    public void setStatusname(String statusname) {
        this.statusname = statusname;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getVideoaddr() {
        return videoaddr;
    }

    public void setVideoaddr(String videoaddr) {
        this.videoaddr = videoaddr;
    }

    public String getVideoclass() {
        return videoclass;
    }

    public void setVideoclass(String videoclass) {
        this.videoclass = videoclass;
    }

    public String getVideofkey() {
        return videofkey;
    }

    public void setVideofkey(String videofkey) {
        this.videofkey = videofkey;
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

    public String getVideourl() {
        return videourl;
    }

    public void setVideourl(String videourl) {
        this.videourl = videourl;
    }

    public String getWatch_num() {
        return watch_num;
    }

    public void setWatch_num(String watch_num) {
        this.watch_num = watch_num;
    }

    public String getZan_num() {
        return zan_num;
    }

    public void setZan_num(String zan_num) {
        this.zan_num = zan_num;
    }
}

/*
 * Serializable record of a video with its title, subject, location, cover, token, file path,
 * coordinates and timestamps. Three constructors fill progressively more fields and the rest are
 * set through setters; id is only reachable through setId. getVideo_timeStr turns video_time,
 * treated as a count of seconds, into minutes-and-seconds text for display.
 */
package com.solvodex.lingyou.live.bean;

import java.io.Serializable;

public class LocalVideoBean implements Serializable {
    /**
     * 本地视频
     */
    public static final Integer VIDEO_TYPE_LOCAL = 0;
    /**
     * 小视频
     */
    public static final Integer VIDEO_TYPE_SMALL_VIDEO = 1;

    private String title;
    /**
     * These empty defaults survive only where no constructor argument overwrites them: subject and
     * location are taken by every multi-argument constructor, lat and lng only by the two longest,
     * and a null argument replaces the default with null.
     */
    private String subject = "";
    private String location = "";
    private String cover;
    private String subjectId;
    private String token;
    private String filePath;
    private String currentId;
    private String id;
    private String lat = "";
    private String lng = "";
    private String key;
    private String create_time;
    private String video_time;
    private String update_time;
    /**
     * Boxed Integer defaulting to VIDEO_TYPE_LOCAL (0); only the fifteen-argument constructor or
     * setVideoType changes it, and either can set it to null.
     */
    private Integer videoType = VIDEO_TYPE_LOCAL;

    /**
     * Leaves every field at its declared default.
     */
    public LocalVideoBean() {

    }

    /**
     * Leaves id, create_time and video_time null and keeps the empty lat and lng and the local
     * video type.
     */
    public LocalVideoBean(String key, String title, String subject, String location, String cover,
                          String subjectId, String token, String filePath, String currentId, String update_time) {
        this.key = key;
        this.title = title;
        this.subject = subject;
        this.location = location;
        this.cover = cover;
        this.subjectId = subjectId;
        this.token = token;
        this.filePath = filePath;
        this.currentId = currentId;
        this.update_time = update_time;
    }

    /**
     * Adds both timestamps and the coordinates; lat comes before lng at the end of the argument
     * list.
     */
    public LocalVideoBean(String key, String title, String subject, String location, String cover,
                          String subjectId, String token, String filePath, String currentId, String update_time, String create_time, String video_time,String lat, String lng) {
        this.lat = lat;
        this.lng = lng;
        this.key = key;
        this.title = title;
        this.subject = subject;
        this.location = location;
        this.cover = cover;
        this.subjectId = subjectId;
        this.token = token;
        this.filePath = filePath;
        this.currentId = currentId;
        this.update_time = update_time;
        this.create_time = create_time;
        this.video_time = video_time;
    }

    /**
     * The only constructor that takes videoType, e.g. VIDEO_TYPE_SMALL_VIDEO (1) for a small
     * video.
     */
    public LocalVideoBean(String key, String title, String subject, String location, String cover,
                          String subjectId, String token, String filePath, String currentId, String update_time, String create_time, String video_time,String lat, String lng, Integer videoType){
        this.lat = lat;
        this.lng = lng;
        this.key = key;
        this.title = title;
        this.subject = subject;
        this.location = location;
        this.cover = cover;
        this.subjectId = subjectId;
        this.token = token;
        this.filePath = filePath;
        this.currentId = currentId;
        this.update_time = update_time;
        this.create_time = create_time;
        this.video_time = video_time;
        this.videoType = videoType;
    }
    	
    public String getId() {
		return id;
	}

	public void setId (String id) {
		this.id = id;
	}

    public Integer getVideoType() {
        return videoType;
    }

    public void setVideoType(Integer videoType) {
        this.videoType = videoType;
    }

	public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }
    	
    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }
    
    public String getVideo_time() {
        return video_time;
    }
    
    /**
     * Display form of video_time, e.g. "125" gives "02:05".
     */
    public String getVideo_timeStr() {
        return getTimeFormLong(video_time);
    }

    /**
     * Splits a seconds count into minutes and seconds, padding each to two digits. Minutes are not
     * wrapped into hours: 3725 gives 62 and 5, so "62:05", and 6000 gives "100:00". A zero or
     * negative value yields "00:00", as does any text Integer.valueOf rejects, including null,
     * blank or "12.5", after the stack trace is printed.
     */
    private String getTimeFormLong (String timeStr) {
        int time = 0;
        int minutes = 0;
        int seconds = 0;
        try {
            time = Integer.valueOf(timeStr);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            time = 0;
        }
        String t = null;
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
    
    public void setVideo_time(String video_time) {
        this.video_time = video_time;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getCurrentId() {
        return currentId;
    }

    /**
     * Lists only title, subject, location, cover, subjectId, token, filePath, currentId and key;
     * id, coordinates, timestamps and videoType do not appear.
     */
    @Override
    public String toString() {
        return "LocalVideoBean{" +
                "title='" + title + '\'' +
                ", subject='" + subject + '\'' +
                ", location='" + location + '\'' +
                ", cover='" + cover + '\'' +
                ", subjectId='" + subjectId + '\'' +
                ", token='" + token + '\'' +
                ", filePath='" + filePath + '\'' +
                ", currentId='" + currentId + '\'' +
                ", key='" + key + '\'' +
                '}';
    }

    public void setCurrentId(String currentId) {
        this.currentId = currentId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFilePath() {
        return filePath;
    }
}

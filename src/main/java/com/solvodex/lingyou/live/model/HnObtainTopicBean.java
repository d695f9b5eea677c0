/*
 * Holds a category id and name; toString returns just name, or null when name is unset.
 */
package com.solvodex.lingyou.live.model;

/**
 * 直播或视频的分类
 */
public class HnObtainTopicBean {

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}

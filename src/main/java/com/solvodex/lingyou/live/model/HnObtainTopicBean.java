package com.solvodex.lingyou.live.model;

/**
 * One live topic (class) a broadcast or video can be filed under.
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

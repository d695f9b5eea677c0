/*
 * Holds a topic string and an id as read-only values set once at construction.
 */
package com.solvodex.lingyou.live.utils;

public class AddTopicEvent {
    private final String topicadd;
    private final String id;
    public AddTopicEvent(String tvAdd, String id) {
        this.topicadd = tvAdd;
        this.id = id;
    }
    public String getId(){
        return id;
    }
    public String getTopicadd(){
        return topicadd;
    }
}

/*
 * Immutable wrapper: content is set once in the constructor and never changes.
 */
package com.solvodex.lingyou.live.model;

/**
 * 表情，content 为插入消息的文字
 */
public class Emoji {

    private final String content;

    public Emoji(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}

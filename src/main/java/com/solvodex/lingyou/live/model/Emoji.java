package com.solvodex.lingyou.live.model;

/**
 * One emoji of the emoji panel; content is the text it puts into the message.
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

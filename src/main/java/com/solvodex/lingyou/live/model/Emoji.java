package com.solvodex.lingyou.live.model;

import java.io.Serializable;

public class Emoji implements Serializable {
    private String content;

    public String getContent() {
        return content;
    }
}

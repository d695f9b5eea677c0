package com.solvodex.lingyou.live.utils;

import java.io.Serializable;

public class EmojiClickEvent implements Serializable {
    private Emoji emoji;

    public Emoji getEmoji() {
        return emoji;
    }

    public static class Emoji implements Serializable {
    }
}

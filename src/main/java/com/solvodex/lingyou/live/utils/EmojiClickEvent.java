package com.solvodex.lingyou.live.utils;

import com.solvodex.lingyou.live.model.Emoji;

/**
 * Posted when an emoji of the emoji panel is tapped.
 */
public class EmojiClickEvent {

    private final Emoji emoji;

    public EmojiClickEvent(Emoji emoji) {
        this.emoji = emoji;
    }

    public Emoji getEmoji() {
        return emoji;
    }
}

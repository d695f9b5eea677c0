/*
 * Immutable event carrying the one Emoji that was tapped, passed on to whatever handles the click.
 */
package com.solvodex.lingyou.live.utils;

import com.solvodex.lingyou.live.model.Emoji;

/**
 * 点表情面板中的表情时发出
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

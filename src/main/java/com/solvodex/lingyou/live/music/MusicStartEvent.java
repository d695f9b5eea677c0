/*
 * Holds one music URL, which is set in the constructor and can be replaced through setMusicUrl.
 */
package com.solvodex.lingyou.live.music;

public class MusicStartEvent {
    String musicUrl;

    public String getMusicUrl() {
        return musicUrl;
    }

    public void setMusicUrl(String musicUrl) {
        this.musicUrl = musicUrl;
    }

    public MusicStartEvent(String musicUrl) {
        this.musicUrl = musicUrl;
    }
}

/*
 * Holds one OpenGL on/off flag, set once at construction.
 */
package com.solvodex.lingyou.live.utils;

public class OpenGlEvent {
    private final boolean isOpenGl;

    public OpenGlEvent(boolean isOpenGl) {
        this.isOpenGl = isOpenGl;
    }

    public boolean isOpenGl() {
        return isOpenGl;
    }
}

/*
 * Wraps one String in a public final field, set once by the constructor and read directly.
 */
package com.solvodex.lingyou.bean;

public class AwardMessage {
    public final String message;

    public AwardMessage(String message) {
        this.message = message;
    }
}

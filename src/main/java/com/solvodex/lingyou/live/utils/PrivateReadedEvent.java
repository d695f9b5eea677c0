/*
 * Holds one message string in a public field that callers can reassign.
 */
package com.solvodex.lingyou.live.utils;

public class PrivateReadedEvent {
    public String message;
    public PrivateReadedEvent(String msg){
        this.message = msg;
    }
}

/*
 * 代替环信聊天 SDK 的 TextMessageBody（消息的文字）。
 */
package com.easemob.chat;

public class TextMessageBody {
    private final String message;

    public TextMessageBody(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}

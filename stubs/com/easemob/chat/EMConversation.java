/*
 * 代替环信聊天 SDK 的 EMConversation（与一个用户或群的消息）。
 */
package com.easemob.chat;

import java.util.ArrayList;
import java.util.List;

public class EMConversation {
    private final List<EMMessage> messages = new ArrayList<>();

    public synchronized List<EMMessage> getAllMessages() {
        return new ArrayList<>(messages);
    }

    synchronized void addMessage(EMMessage message) {
        messages.add(message);
    }

    synchronized void clear() {
        messages.clear();
    }
}

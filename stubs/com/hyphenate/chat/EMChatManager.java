/*
 * 代替环信 3（Hyphenate）聊天 SDK 的 EMChatManager（聊天服务：这里没有）：收不到消息，
 * 加载会话只是给登录的用户记下已加载。
 */
package com.hyphenate.chat;

public class EMChatManager {
    private boolean loaded;

    EMChatManager() {
    }

    public synchronized void loadAllConversations() {
        loaded = EMClient.getInstance().isLoggedInBefore();
    }

    synchronized void clear() {
        loaded = false;
    }
}

/*
 * Stands in for the Hyphenate (Easemob 3) chat SDK's EMChatManager (a chat service: none here): no
 * messages arrive, so loading the conversations only marks them loaded for the signed-in user.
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

/*
 * Stands in for the Easemob chat SDK's EMChatManager (a chat service: none here). Sign-in succeeds
 * for any non-empty user name and password and calls back on the calling thread; no messages arrive,
 * so the signed-in user's conversations are empty.
 */
package com.easemob.chat;

import com.easemob.EMCallBack;

public class EMChatManager {
    private static final EMChatManager instance = new EMChatManager();
    private String currentUser;
    private boolean loaded;

    public static EMChatManager getInstance() {
        return instance;
    }

    public void login(String user, String password, EMCallBack callBack) {
        if (user == null || user.isEmpty() || password == null || password.isEmpty()) {
            callBack.onError(-1, "user name or password is empty");
            return;
        }
        synchronized (this) {
            if (!user.equals(currentUser)) {
                loaded = false;
            }
            currentUser = user;
        }
        callBack.onSuccess();
    }

    public void logout(EMCallBack callBack) {
        synchronized (this) {
            currentUser = null;
            loaded = false;
        }
        if (callBack != null) {
            callBack.onSuccess();
        }
    }

    synchronized boolean isConnected() {
        return currentUser != null;
    }

    public synchronized void loadAllConversations() {
        loaded = currentUser != null;
    }

    /** Forgets a conversation's messages (there are none); false before the conversations are loaded. */
    public synchronized boolean clearConversation(String id) {
        return loaded && id != null;
    }
}

/*
 * Stands in for the Hyphenate (Easemob 3) chat SDK's EMClient (a chat service: none here). Sign-in
 * succeeds for any non-empty user name and password and calls back on the calling thread; the
 * signed-in user is remembered for the JVM (isLoggedInBefore) until logout.
 */
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;

public class EMClient {
    private static final EMClient instance = new EMClient();
    private final EMChatManager chatManager = new EMChatManager();
    private String currentUser;

    public static EMClient getInstance() {
        return instance;
    }

    public void login(String user, String password, EMCallBack callBack) {
        if (user == null || user.isEmpty() || password == null || password.isEmpty()) {
            callBack.onError(202, "user name or password is empty");
            return;
        }
        synchronized (this) {
            currentUser = user;
        }
        callBack.onSuccess();
    }

    public void logout(boolean unbindToken, EMCallBack callBack) {
        logout(unbindToken);
        if (callBack != null) {
            callBack.onSuccess();
        }
    }

    public int logout(boolean unbindToken) {
        synchronized (this) {
            currentUser = null;
        }
        chatManager.clear();
        return 0;
    }

    public synchronized boolean isLoggedInBefore() {
        return currentUser != null;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }
}

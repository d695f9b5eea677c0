/*
 * 代替环信 3（Hyphenate）聊天 SDK 的 EMClient（聊天服务：这里没有）。用户名和密码非空就登录成功，
 * 在调用线程回调；登录的用户在本 JVM 里记着（isLoggedInBefore），直到登出。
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

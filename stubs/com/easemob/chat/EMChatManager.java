/*
 * 代替环信聊天 SDK 的 EMChatManager（聊天服务：这里没有）。用户名和密码非空就登录成功，在调用线程回调；
 * 收不到消息：会话在内存里存着发给该用户或群的消息。
 */
package com.easemob.chat;

import com.easemob.EMCallBack;

import java.util.HashMap;
import java.util.Map;

public class EMChatManager {
    private static final EMChatManager instance = new EMChatManager();
    private String currentUser;
    private boolean loaded;
    private final Map<String, EMConversation> conversations = new HashMap<>();

    public static EMChatManager getInstance() {
        return instance;
    }

    /**
     * Accepts any non-empty name and password and calls back on the calling thread; the SDK checks
     * them with its server and calls back asynchronously.
     */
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

    /** 与 id（用户或群）的会话，没有时新建 */
    public synchronized EMConversation getConversation(String id) {
        EMConversation conversation = conversations.get(id);
        if (conversation == null) {
            conversation = new EMConversation();
            conversations.put(id, conversation);
        }
        return conversation;
    }

    /** 发送即存入接收方的会话，在调用线程回调 */
    public void sendMessage(EMMessage message, EMCallBack callBack) {
        getConversation(message.getTo()).addMessage(message);
        if (callBack != null) {
            callBack.onSuccess();
        }
    }

    /** 清空会话的消息；会话未加载时返回 false */
    public synchronized boolean clearConversation(String id) {
        getConversation(id).clear();
        return loaded && id != null;
    }
}

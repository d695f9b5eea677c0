/*
 * 代替环信聊天 SDK 的 EMContactManager（聊天服务：这里没有）。联系人和黑名单在内存里，起初为空。
 */
package com.easemob.chat;

import com.easemob.exceptions.EaseMobException;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class EMContactManager {
    private static final EMContactManager instance = new EMContactManager();
    private final Set<String> contacts = new LinkedHashSet<>();
    private final Set<String> blackList = new LinkedHashSet<>();

    public static EMContactManager getInstance() {
        return instance;
    }

    /**
     * Always empty, since nothing here adds to contacts; the SDK fetches the user's contacts from
     * its server.
     */
    public synchronized List<String> getContactUserNames() throws EaseMobException {
        checkLoggedIn();
        return new ArrayList<>(contacts);
    }

    public synchronized List<String> getBlackListUsernamesFromServer() throws EaseMobException {
        checkLoggedIn();
        return new ArrayList<>(blackList);
    }

    public synchronized void saveBlackList(List<String> names) {
        blackList.clear();
        if (names != null) {
            blackList.addAll(names);
        }
    }

    private static void checkLoggedIn() throws EaseMobException {
        if (!EMChatManager.getInstance().isConnected()) {
            throw new EaseMobException(-1, "not logged in");
        }
    }
}

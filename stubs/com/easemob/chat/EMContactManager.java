/*
 * Stands in for the Easemob chat SDK's EMContactManager (a chat service: none here). Contacts and
 * the black list live in memory and start empty.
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

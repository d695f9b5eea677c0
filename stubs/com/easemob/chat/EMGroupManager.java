/*
 * 代替环信聊天 SDK 的 EMGroupManager（聊天服务：这里没有）。群在内存里；app 按 id 说到的群就以 id 为名。
 */
package com.easemob.chat;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class EMGroupManager {
    private static final EMGroupManager instance = new EMGroupManager();
    private final Map<String, EMGroup> groups = new LinkedHashMap<>();

    public static EMGroupManager getInstance() {
        return instance;
    }

    public synchronized void loadAllGroups() {
    }

    public synchronized List<EMGroup> getAllGroups() {
        return new ArrayList<>(groups.values());
    }

    public synchronized List<EMGroup> getGroupsFromServer() {
        return getAllGroups();
    }

    public synchronized EMGroup getGroup(String groupId) {
        if (groupId == null) {
            return null;
        }
        EMGroup group = groups.get(groupId);
        if (group == null) {
            group = new EMGroup(groupId, groupId);
            groups.put(groupId, group);
        }
        return group;
    }
}

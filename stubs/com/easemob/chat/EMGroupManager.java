/*
 * Stands in for the Easemob chat SDK's EMGroupManager (a chat service: none here). Groups live in
 * memory; a group the app names by id is known with that id as its name.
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

/*
 * 代替环信聊天 SDK 的 EMGroup。
 */
package com.easemob.chat;

public class EMGroup {
    private final String groupId;
    private final String groupName;

    EMGroup(String groupId, String groupName) {
        this.groupId = groupId;
        this.groupName = groupName;
    }

    public String getGroupId() { return groupId; }
    public String getGroupName() { return groupName; }
}

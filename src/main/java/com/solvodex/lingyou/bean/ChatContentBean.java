/*
 * Adds an int id on top of every GroupChatContentBean field; the id reads 0 until set.
 */
package com.solvodex.lingyou.bean;

/** 从本地数据库读出的聊天消息，另有行id */
public class ChatContentBean extends GroupChatContentBean {
    private int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}

package com.solvodex.lingyou.bean;

/** A chat message read back from the local database: the stored message fields plus its row id. */
public class ChatContentBean extends GroupChatContentBean {
    private int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}

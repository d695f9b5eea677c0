/*
 * Describes one comment by its author's uid, nickname and avatar, the comment content, and
 * createtimename, all held as strings with paired getters and setters.
 */
package com.solvodex.lingyou.bean;

public class CommentListItem {
    private String uid;
    private String nick;
    private String avatar;
    private String content;
    /**
     * Held as ready text; nothing here formats or parses a time.
     */
    private String createtimename;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreatetimename() {
        return createtimename;
    }

    public void setCreatetimename(String createtimename) {
        this.createtimename = createtimename;
    }
}

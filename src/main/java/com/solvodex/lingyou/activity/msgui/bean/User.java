/*
 * Chat contact with username, nick and header; UserDao.saveContactList stores these three in the
 * users table, where username is the primary key.
 */
package com.solvodex.lingyou.activity.msgui.bean;

import java.io.Serializable;

/**
 * 聊天联系人：用户名、昵称和头像
 */
public class User implements Serializable {
	private String username;
	private String nick;
	private String header;

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getNick() {
		return nick;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public String getHeader() {
		return header;
	}

	public void setHeader(String header) {
		this.header = header;
	}
}

/*
 * Pairs a chat username with its saved avatar path; UserDao.queryPathById builds it from the users
 * table, reading the avatar column into imgPath.
 */
package com.solvodex.lingyou.activity.msgui.bean;

import java.io.Serializable;

/**
 * 聊天用户保存的头像路径
 */
public class HeaderImageInfo implements Serializable {
	private String username;
	private String imgPath;

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getImgPath() {
		return imgPath;
	}

	public void setImgPath(String imgPath) {
		this.imgPath = imgPath;
	}
}

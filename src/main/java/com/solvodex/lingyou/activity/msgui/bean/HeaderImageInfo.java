package com.solvodex.lingyou.activity.msgui.bean;

import java.io.Serializable;

/**
 * A chat user's saved avatar path.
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

/*
 * Serializable holder for one activity shown on a user card: id, title, image URL and start time,
 * all Strings with plain accessors.
 */
package com.solvodex.lingyou.activity.msgui.bean;

import java.io.Serializable;

/**
 * 名片上的活动
 */
public class UserCardActList implements Serializable {
	/**
	 * Spelled actId, while Group and GroupInfo use actiId.
	 */
	private String actId;
	private String actTitle;
	private String imgUrl;
	private String startTime;

	public String getActId() {
		return actId;
	}

	public void setActId(String actId) {
		this.actId = actId;
	}

	public String getActTitle() {
		return actTitle;
	}

	public void setActTitle(String actTitle) {
		this.actTitle = actTitle;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}
}

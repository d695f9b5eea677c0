/*
 * Serializable holder for one chat group linked to an activity: chat group id, name, image URL, a
 * num value and actiId. All five are Strings with plain accessors, so num is not parsed and
 * nothing is checked.
 */
package com.solvodex.lingyou.activity.msgui.bean;

import java.io.Serializable;

/**
 * 活动的聊天群组
 */
public class Group implements Serializable {
	private String chatGroupId;
	private String groupName;
	private String groupImgUrl;
	private String num;
	/**
	 * Same field name as actiId in GroupInfo, so the two can be matched by this key.
	 */
	private String actiId;

	public String getChatGroupId() {
		return chatGroupId;
	}

	public void setChatGroupId(String chatGroupId) {
		this.chatGroupId = chatGroupId;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public String getGroupImgUrl() {
		return groupImgUrl;
	}

	public void setGroupImgUrl(String groupImgUrl) {
		this.groupImgUrl = groupImgUrl;
	}

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public String getActiId() {
		return actiId;
	}

	public void setActiId(String actiId) {
		this.actiId = actiId;
	}
}

/*
 * Serializable holder for one member of an activity's group: openId, nickname, head image URL and
 * actiId. All are Strings with plain accessors and no checks.
 */
package com.solvodex.lingyou.activity.msgui.bean;

import java.io.Serializable;

/**
 * 活动群组成员
 */
public class GroupInfo implements Serializable {
	private String openId;
	private String nickName;
	private String headImgUrl;
	/**
	 * Links the member to an activity by the same actiId name that Group uses.
	 */
	private String actiId;

	public String getOpenId() {
		return openId;
	}

	public void setOpenId(String openId) {
		this.openId = openId;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getHeadImgUrl() {
		return headImgUrl;
	}

	public void setHeadImgUrl(String headImgUrl) {
		this.headImgUrl = headImgUrl;
	}

	public String getActiId() {
		return actiId;
	}

	public void setActiId(String actiId) {
		this.actiId = actiId;
	}
}

/*
 * One line in a list: id, title, area text, image URL, price, level, and the guide's icon and
 * username, all as Strings.
 */
package com.solvodex.lingyou.activity.ggui.bean;

import java.io.Serializable;

/**
 * 线路列表项：标题、地区、价格和导游
 */
public class LineInfo implements Serializable {
	private String lineId;
	private String lineTitle;
	private String areaDesc;
	private String imgUrl;
	/**
	 * pricesRef is a String here, while LineInfoDesc and OutTimeInfo hold it as a double; showing
	 * it in yuan the way LineOutTimeAdapter does means parsing it and then dividing by 100.
	 */
	private String pricesRef;
	private String level;
	private String userIcon;
	private String username;

	public String getLineId() {
		return lineId;
	}

	public void setLineId(String lineId) {
		this.lineId = lineId;
	}

	public String getLineTitle() {
		return lineTitle;
	}

	public void setLineTitle(String lineTitle) {
		this.lineTitle = lineTitle;
	}

	public String getAreaDesc() {
		return areaDesc;
	}

	public void setAreaDesc(String areaDesc) {
		this.areaDesc = areaDesc;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getPricesRef() {
		return pricesRef;
	}

	public void setPricesRef(String pricesRef) {
		this.pricesRef = pricesRef;
	}

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public String getUserIcon() {
		return userIcon;
	}

	public void setUserIcon(String userIcon) {
		this.userIcon = userIcon;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}
}

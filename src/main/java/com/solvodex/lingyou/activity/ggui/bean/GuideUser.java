/*
 * Basic guide profile for a card: name, icon2, sex, level, language, working years and subState,
 * all held as Strings and delivered inside GuideMainResponse.
 */
package com.solvodex.lingyou.activity.ggui.bean;

import java.io.Serializable;

/**
 * 名片上的导游基本资料
 */
public class GuideUser implements Serializable {
	private String userName;
	private String icon2;
	/**
	 * sex is a String here but an int in GuideDesc, so code moving values between the two must
	 * convert.
	 */
	private String sex;
	private String level;
	private String language;
	/**
	 * workYears is text too, so numeric use needs parsing.
	 */
	private String workYears;
	private String subState;

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getIcon2() {
		return icon2;
	}

	public void setIcon2(String icon2) {
		this.icon2 = icon2;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public String getLanguage() {
		return language;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public String getWorkYears() {
		return workYears;
	}

	public void setWorkYears(String workYears) {
		this.workYears = workYears;
	}

	public String getSubState() {
		return subState;
	}

	public void setSubState(String subState) {
		this.subState = subState;
	}
}

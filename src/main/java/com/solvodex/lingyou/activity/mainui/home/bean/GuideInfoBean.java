/*
 * Serializable data holder for one nearby guide together with one trip that guide leads, kept as
 * an item of NearByGuideBean.GuideBean's result list. Every field is a String, including days and
 * startTime, so any parsing to numbers or dates is left to the code that reads it. The accessors
 * only read and write fields, with no checks, so nulls pass through unchanged.
 */
package com.solvodex.lingyou.activity.mainui.home.bean;

import java.io.Serializable;

/**
 * 附近的导游及其带的行程
 */
public class GuideInfoBean implements Serializable {
	/**
	 * userId, userName, icon2, sex, level, car, loginTime and range sit beside the trip fields
	 * from actiId on in one flat object, not in a nested guide object.
	 */
	private String userId;
	private String userName;
	private String icon2;
	private String sex;
	private String level;
	private String car;
	private String loginTime;
	private String range;
	/**
	 * actiId is a separate key from userId, so two entries can share a userId and differ in
	 * actiId.
	 */
	private String actiId;
	private String imgUrl;
	private String areaDesc;
	private String days;
	private String startTime;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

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

	public String getCar() {
		return car;
	}

	public void setCar(String car) {
		this.car = car;
	}

	public String getLoginTime() {
		return loginTime;
	}

	public void setLoginTime(String loginTime) {
		this.loginTime = loginTime;
	}

	public String getRange() {
		return range;
	}

	public void setRange(String range) {
		this.range = range;
	}

	public String getActiId() {
		return actiId;
	}

	public void setActiId(String actiId) {
		this.actiId = actiId;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getAreaDesc() {
		return areaDesc;
	}

	public void setAreaDesc(String areaDesc) {
		this.areaDesc = areaDesc;
	}

	public String getDays() {
		return days;
	}

	public void setDays(String days) {
		this.days = days;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}
}

/*
 * Holds a guide's introduction data: profile fields, service and comment counts, a score, and the
 * list of offered services, delivered as the result of GuideMainDesc. Several fields share names
 * with GuideUser and GuideListItem but differ in type; for example, sex is an int here and a
 * String in both of those, so values copied across need converting.
 */
package com.solvodex.lingyou.activity.ggui.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 导游介绍页：资料、统计和提供的服务
 */
public class GuideDesc implements Serializable {
	private String userName;
	private String icon2;
	private int sex;
	private String level;
	/**
	 * grade is an int here, while GuideInfo keeps grade as a String and GuideInfoWithCar as an
	 * int.
	 */
	private int grade;
	private String car;
	private int year;
	private String language;
	private String introduction;
	private String serviceAdd;
	private int serviceNumSum;
	/**
	 * scoreSum is a String while serviceNumSum and cmtNumSum are ints, so any arithmetic on it
	 * needs parsing first.
	 */
	private String scoreSum;
	private int cmtNumSum;
	/**
	 * subState is a String, the same type as in GuideUser.
	 */
	private String subState;
	private List<ServiceMoudle> guideServiceList;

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

	public int getSex() {
		return sex;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public int getGrade() {
		return grade;
	}

	public void setGrade(int grade) {
		this.grade = grade;
	}

	public String getCar() {
		return car;
	}

	public void setCar(String car) {
		this.car = car;
	}

	public int getYear() {
		return year;
	}

	public void setYear(int year) {
		this.year = year;
	}

	public String getLanguage() {
		return language;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public String getIntroduction() {
		return introduction;
	}

	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}

	public String getServiceAdd() {
		return serviceAdd;
	}

	public void setServiceAdd(String serviceAdd) {
		this.serviceAdd = serviceAdd;
	}

	public int getServiceNumSum() {
		return serviceNumSum;
	}

	public void setServiceNumSum(int serviceNumSum) {
		this.serviceNumSum = serviceNumSum;
	}

	public String getScoreSum() {
		return scoreSum;
	}

	public void setScoreSum(String scoreSum) {
		this.scoreSum = scoreSum;
	}

	public int getCmtNumSum() {
		return cmtNumSum;
	}

	public void setCmtNumSum(int cmtNumSum) {
		this.cmtNumSum = cmtNumSum;
	}

	public String getSubState() {
		return subState;
	}

	public void setSubState(String subState) {
		this.subState = subState;
	}

	public List<ServiceMoudle> getGuideServiceList() {
		return guideServiceList;
	}

	public void setGuideServiceList(List<ServiceMoudle> guideServiceList) {
		this.guideServiceList = guideServiceList;
	}
}

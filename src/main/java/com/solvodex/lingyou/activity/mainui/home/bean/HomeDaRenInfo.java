/*
 * Serializable holder for one recommended guide shown on the home page, used as the item type of
 * RecomDaRenBean's result list. The String fields default to null when never set, while price and
 * scoreXd are primitives and default to 0.
 */
package com.solvodex.lingyou.activity.mainui.home.bean;

import java.io.Serializable;

/**
 * 首页推荐导游
 */
public class HomeDaRenInfo implements Serializable {
	private String id;
	private String userName;
	private String userImg;
	private String sex;
	private String level;
	private String grade;
	/**
	 * A double, not a String, so arithmetic works directly; the unit is not fixed by this class.
	 */
	private double price;
	/**
	 * A primitive float, so an unset score reads as 0.0 and cannot be told apart from a real zero.
	 */
	private float scoreXd;
	private String serviceAddName;
	private String car;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUserImg() {
		return userImg;
	}

	public void setUserImg(String userImg) {
		this.userImg = userImg;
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

	public String getGrade() {
		return grade;
	}

	public void setGrade(String grade) {
		this.grade = grade;
	}

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public float getScoreXd() {
		return scoreXd;
	}

	public void setScoreXd(float scoreXd) {
		this.scoreXd = scoreXd;
	}

	public String getServiceAddName() {
		return serviceAddName;
	}

	public void setServiceAddName(String serviceAddName) {
		this.serviceAddName = serviceAddName;
	}

	public String getCar() {
		return car;
	}

	public void setCar(String car) {
		this.car = car;
	}
}

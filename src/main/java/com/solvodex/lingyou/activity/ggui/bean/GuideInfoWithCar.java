package com.solvodex.lingyou.activity.ggui.bean;

import java.io.Serializable;

/**
 * One guide of a search result, with whether a car is offered.
 */
public class GuideInfoWithCar implements Serializable {
	private String id;
	private String userName;
	private String icon2;
	private String sex;
	private String level;
	private double price;
	private String serviceAddName;
	private String distance;
	private int grade;
	private float scoreXd;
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

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public String getServiceAddName() {
		return serviceAddName;
	}

	public void setServiceAddName(String serviceAddName) {
		this.serviceAddName = serviceAddName;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public int getGrade() {
		return grade;
	}

	public void setGrade(int grade) {
		this.grade = grade;
	}

	public float getScoreXd() {
		return scoreXd;
	}

	public void setScoreXd(float scoreXd) {
		this.scoreXd = scoreXd;
	}

	public String getCar() {
		return car;
	}

	public void setCar(String car) {
		this.car = car;
	}
}

/*
 * A guide from a search result page, as carried by GuideResponse, adding an int grade, a float
 * scoreXd and car as a String.
 */
package com.solvodex.lingyou.activity.ggui.bean;

/**
 * 搜索结果中的导游，含是否带车
 */
public class GuideInfoWithCar extends GuideListItem {
	private int grade;
	private float scoreXd;
	private String car;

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

/*
 * A guide list item that adds grade and scoreXd, both as Strings, unlike the int and float that
 * GuideInfoWithCar uses for them.
 */
package com.solvodex.lingyou.activity.ggui.bean;

/**
 * 导游列表项，另有评级和评分
 */
public class GuideInfo extends GuideListItem {
	private String grade;
	private String scoreXd;

	public String getGrade() {
		return grade;
	}

	public void setGrade(String grade) {
		this.grade = grade;
	}

	public String getScoreXd() {
		return scoreXd;
	}

	public void setScoreXd(String scoreXd) {
		this.scoreXd = scoreXd;
	}
}

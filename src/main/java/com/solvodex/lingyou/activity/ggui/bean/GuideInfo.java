package com.solvodex.lingyou.activity.ggui.bean;

/**
 * One guide of a list: name, picture, level, price (in cents), score and distance.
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

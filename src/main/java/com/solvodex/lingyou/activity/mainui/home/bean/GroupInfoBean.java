/*
 * One nearby group: activity id, title and number, chat group id, image URL, start area and time,
 * a sign-up flag, and page numbers of its own. All fields are Strings except issign and the two
 * page ints.
 */
package com.solvodex.lingyou.activity.mainui.home.bean;

import java.io.Serializable;

/**
 * 附近的团：活动、群组及是否已报名（issign 为 1）
 */
public class GroupInfoBean implements Serializable {
	private String actiId;
	private String actiTitle;
	/**
	 * actiNum is a String, so numeric use needs parsing.
	 */
	private String actiNum;
	private String chatGroupid;
	private String imgUrl;
	private String startArea;
	private String startTime;
	/**
	 * An int flag; the class comment gives 1 as signed up.
	 */
	private int issign;
	/**
	 * Each item repeats currentPageNo and totalPageCount, the same names GroupBean uses for the
	 * page itself.
	 */
	private int currentPageNo;
	private int totalPageCount;

	public String getActiId() {
		return actiId;
	}

	public void setActiId(String actiId) {
		this.actiId = actiId;
	}

	public String getActiTitle() {
		return actiTitle;
	}

	public void setActiTitle(String actiTitle) {
		this.actiTitle = actiTitle;
	}

	public String getActiNum() {
		return actiNum;
	}

	public void setActiNum(String actiNum) {
		this.actiNum = actiNum;
	}

	public String getChatGroupid() {
		return chatGroupid;
	}

	public void setChatGroupid(String chatGroupid) {
		this.chatGroupid = chatGroupid;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getStartArea() {
		return startArea;
	}

	public void setStartArea(String startArea) {
		this.startArea = startArea;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public int getIssign() {
		return issign;
	}

	public void setIssign(int issign) {
		this.issign = issign;
	}

	public int getCurrentPageNo() {
		return currentPageNo;
	}

	public void setCurrentPageNo(int currentPageNo) {
		this.currentPageNo = currentPageNo;
	}

	public int getTotalPageCount() {
		return totalPageCount;
	}

	public void setTotalPageCount(int totalPageCount) {
		this.totalPageCount = totalPageCount;
	}
}

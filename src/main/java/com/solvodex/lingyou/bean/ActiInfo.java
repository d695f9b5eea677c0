/*
 * Serializable data holder for one activity (or route), with an ordered list of ActiSec sections.
 * Every method is a plain getter or setter that stores or returns the field as given, with no
 * checks or conversion.
 */
package com.solvodex.lingyou.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class ActiInfo implements Serializable {
	/**
	 * Version tag checked by Java serialization, so data written by one build of this class can be
	 * read back by another.
	 */
	private static final long serialVersionUID = 1L;
	private String id;// 活动id（或路线id）
	private String startTime;// 起始时间 ymd
	private String userId;// 导游id
	private String actiTitle;// 活动标题
	private String actiDesc;// 活动描述
	/**
	 * An int that stays 0 until setDays is called.
	 */
	private int days;// 活动天数
	private String imgUrl2;// 图片地址
	private int pricesRef;// 人均参考
	private String actiNum;// 活动编号
	/**
	 * Stays null until setActiSecList is called, so readers must handle a missing list.
	 */
	private ArrayList<ActiSec> actiSecList;

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getActiTitle() {
		return actiTitle;
	}

	public void setActiTitle(String actiTitle) {
		this.actiTitle = actiTitle;
	}

	public String getActiDesc() {
		return actiDesc;
	}

	public void setActiDesc(String actiDesc) {
		this.actiDesc = actiDesc;
	}

	public int getDays() {
		return days;
	}

	public void setDays(int days) {
		this.days = days;
	}

	public String getImgUrl2() {
		return imgUrl2;
	}

	public void setImgUrl2(String imgUrl2) {
		this.imgUrl2 = imgUrl2;
	}

	public int getPricesRef() {
		return pricesRef;
	}

	public void setPricesRef(int pricesRef) {
		this.pricesRef = pricesRef;
	}

	public ArrayList<ActiSec> getActiSecList() {
		return actiSecList;
	}

	/**
	 * Keeps the caller's list itself, not a copy, so later edits to that list show through
	 * getActiSecList.
	 */
	public void setActiSecList(ArrayList<ActiSec> actiSecList) {
		this.actiSecList = actiSecList;
	}

	public String getActiNum() {
		return actiNum;
	}

	public void setActiNum(String actiNum) {
		this.actiNum = actiNum;
	}

}

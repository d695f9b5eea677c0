/*
 * Serializable holder for one section of an activity, linked to its parent by actiId and carrying
 * the section's image list. It has only plain getters and setters, plus a static getter for the
 * serialization version.
 */
package com.solvodex.lingyou.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class ActiSec implements Serializable {
	private static final long serialVersionUID = 1L;

	private String id;// 段落id
	private String actiId;// 活动id
	/**
	 * An int that defaults to 0 when it is never set.
	 */
	private int secNum;// 段落标识
	private String secTitle;// 段落标题
	private String secContent;// 段落表述
	private String endAreas;// 结束地点
	/**
	 * Stays null until setactiImgList is called.
	 */
	private ArrayList<LineImg> actiImgList;

	public String getEndAreas() {
		return endAreas;
	}

	public void setEndAreas(String endAreas) {
		this.endAreas = endAreas;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getSecContent() {
		return secContent;
	}

	public void setSecContent(String secContent) {
		this.secContent = secContent;
	}

	public int getSecNum() {
		return secNum;
	}

	public void setSecNum(int secNum) {
		this.secNum = secNum;
	}

	public String getSecTitle() {
		return secTitle;
	}

	public void setSecTitle(String secTitle) {
		this.secTitle = secTitle;
	}

	public ArrayList<LineImg> getactiImgList() {
		return actiImgList;
	}

	/**
	 * Stores the given list reference itself, so changes made to it later show through the getter.
	 */
	public void setactiImgList(ArrayList<LineImg> actiImgList) {
		this.actiImgList = actiImgList;
	}

	public String getActiId() {
		return actiId;
	}

	public void setActiId(String actiId) {
		this.actiId = actiId;
	}

	/**
	 * Always returns the constant 1 declared above.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

}

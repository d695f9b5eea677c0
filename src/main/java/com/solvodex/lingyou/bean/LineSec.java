/*
 * Serializable holder for one section of a route, linked to its route by lineId and carrying that
 * section's images. It has the same shape as ActiSec, with lineId in place of actiId. Its methods
 * only get and set fields.
 */
package com.solvodex.lingyou.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class LineSec implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;// 段落id
	private String lineId;// 路线id
	/**
	 * An int that defaults to 0 if it is never set.
	 */
	private int secNum;// 段落标识
	private String secTitle;// 段落标题
	private String secContent;// 段落表述
	private String endAreas;// 结束地点
	/**
	 * Stays null until setLineImgList is called.
	 */
	private ArrayList<LineImg> lineImgList;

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

	public String getLineId() {
		return lineId;
	}

	public void setLineId(String lineId) {
		this.lineId = lineId;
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

	public ArrayList<LineImg> getLineImgList() {
		return lineImgList;
	}

	/**
	 * Keeps the given list reference, not a copy, so the caller and this object share one list.
	 */
	public void setLineImgList(ArrayList<LineImg> lineImgList) {
		this.lineImgList = lineImgList;
	}
}

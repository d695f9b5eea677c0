/*
 * Full detail of one line: title, image, day count, reference price, notice, the guide's id, name,
 * icon and mobile, and the line's sections as LineSec items. It arrives as the result of
 * LineInfoResponse.
 */
package com.solvodex.lingyou.activity.ggui.bean;

import java.io.Serializable;
import java.util.List;
import com.solvodex.lingyou.bean.LineSec;

/**
 * 线路详情，含段落和导游
 */
public class LineInfoDesc implements Serializable {
	private String lineTitle;
	private String imgUrl2;
	/**
	 * days is a String, so computing with it needs parsing.
	 */
	private String days;
	/**
	 * A double, like OutTimeInfo's pricesRef; LineOutTimeAdapter shows that one as (int)(pricesRef
	 * / 100), so 39900 reads ¥399.
	 */
	private double pricesRef;
	private String notice;
	private String userId;
	private String userName;
	private String userIcon;
	private String mobile;
	/**
	 * LineSec comes from the shared bean package rather than this one.
	 */
	private List<LineSec> lineSecList;

	public String getLineTitle() {
		return lineTitle;
	}

	public void setLineTitle(String lineTitle) {
		this.lineTitle = lineTitle;
	}

	public String getImgUrl2() {
		return imgUrl2;
	}

	public void setImgUrl2(String imgUrl2) {
		this.imgUrl2 = imgUrl2;
	}

	public String getDays() {
		return days;
	}

	public void setDays(String days) {
		this.days = days;
	}

	public double getPricesRef() {
		return pricesRef;
	}

	public void setPricesRef(double pricesRef) {
		this.pricesRef = pricesRef;
	}

	public String getNotice() {
		return notice;
	}

	public void setNotice(String notice) {
		this.notice = notice;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUserIcon() {
		return userIcon;
	}

	public void setUserIcon(String userIcon) {
		this.userIcon = userIcon;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public List<LineSec> getLineSecList() {
		return lineSecList;
	}

	public void setLineSecList(List<LineSec> lineSecList) {
		this.lineSecList = lineSecList;
	}
}

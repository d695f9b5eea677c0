/*
 * One departure of a line: actiId, start time as text, and price.
 */
package com.solvodex.lingyou.activity.ggui.bean;

import java.io.Serializable;

/**
 * 线路的一个出发日期：活动id、出发时间和价格（分）
 */
public class OutTimeInfo implements Serializable {
	private String actiId;
	private String startTime;
	/**
	 * Price in fen as a double; LineOutTimeAdapter truncates pricesRef / 100 to an int, so 12850
	 * shows as ¥128.
	 */
	private double pricesRef;

	public String getActiId() {
		return actiId;
	}

	public void setActiId(String actiId) {
		this.actiId = actiId;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public double getPricesRef() {
		return pricesRef;
	}

	public void setPricesRef(double pricesRef) {
		this.pricesRef = pricesRef;
	}
}

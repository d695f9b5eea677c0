package com.solvodex.lingyou.activity.ggui.bean;

import java.io.Serializable;

/**
 * One departure of a line: its activity id, start time and price (in cents).
 */
public class OutTimeInfo implements Serializable {
	private String actiId;
	private String startTime;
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

package com.solvodex.lingyou.activity.ggui.bean;

import java.io.Serializable;

/**
 * One departure of a line: its activity id, start time and price.
 */
public class OutTimeInfo implements Serializable {
	private String actiId;
	private String startTime;
	private String pricesRef;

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

	public String getPricesRef() {
		return pricesRef;
	}

	public void setPricesRef(String pricesRef) {
		this.pricesRef = pricesRef;
	}
}

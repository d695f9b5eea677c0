/*
 * Plain holder for one service entry: image, name, numeric type and count, plus score, price, line
 * id and additional-service text as Strings. It only stores and returns values.
 */
package com.solvodex.lingyou.activity.ggui.bean;

public class ServiceMoudle {

	private String serviceImg;
	private String serviceName;
	/**
	 * serviceType and serviceNum are ints and read 0 when unset, while score and price are Strings
	 * that read null when unset.
	 */
	private int serviceType;
	private int serviceNum;
	private String score;
	private String lineId;

	private String serviceAdd;
	private String price;

	/**
	 * The serviceType getter and setter are split by the lineId accessors; all pairs are plain
	 * field access.
	 */
	public int getServiceType() {
		return serviceType;
	}

	public String getLineId() {
		return lineId;
	}

	public void setLineId(String lineId) {
		this.lineId = lineId;
	}

	public void setServiceType(int serviceType) {
		this.serviceType = serviceType;
	}

	public String getServiceImg() {
		return serviceImg;
	}

	public void setServiceImg(String serviceImg) {
		this.serviceImg = serviceImg;
	}

	public String getServiceName() {
		return serviceName;
	}

	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}

	public int getServiceNum() {
		return serviceNum;
	}

	public void setServiceNum(int serviceNum) {
		this.serviceNum = serviceNum;
	}

	/**
	 * The score is returned as stored text, so numeric use needs a parse first.
	 */
	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public String getServiceAdd() {
		return serviceAdd;
	}

	public void setServiceAdd(String serviceAdd) {
		this.serviceAdd = serviceAdd;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}
}

/*
 * Holds the common fields of a guide in a list: id, name, icon2, sex, level, price, service area
 * name and distance. GuideInfo and GuideInfoWithCar extend it with grade and scoreXd fields of
 * their own types.
 */
package com.solvodex.lingyou.activity.ggui.bean;

import java.io.Serializable;

/**
 * 导游列表项：名称、头像、等级、价格（分）、服务区域和距离
 */
public class GuideListItem implements Serializable {
	private String id;
	private String userName;
	private String icon2;
	private String sex;
	private String level;
	/**
	 * A double in fen, as the class comment gives; dividing by 100 gives yuan, so 25000 is ¥250.
	 */
	private double price;
	private String serviceAddName;
	/**
	 * distance arrives as a String, so ordering by it needs parsing.
	 */
	private String distance;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getIcon2() {
		return icon2;
	}

	public void setIcon2(String icon2) {
		this.icon2 = icon2;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public String getServiceAddName() {
		return serviceAddName;
	}

	public void setServiceAddName(String serviceAddName) {
		this.serviceAddName = serviceAddName;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}
}

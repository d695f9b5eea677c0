/*
 * Plain holder for a guide's profile: nickname, sex, avatar, languages, introduction, one-to-one
 * price, services, strengths and booking notes. Every field is a String, and the methods only
 * store or return it. Unlike the other beans it does not implement Serializable, so it cannot go
 * through Java serialization as it stands.
 */
package com.solvodex.lingyou.bean;

public class MyInformation {
	private String nickname;//昵称
	/**
	 * Text with no fixed set of values enforced here.
	 */
	private String sex;//性别
	/**
	 * Holds the avatar as a URL string. Loading the image is left to the caller.
	 */
	private String headerUrl;//头像
	private String goodlanguage;//擅长语种
	private String selfIntroduction;//自我介绍
	/**
	 * The price is text, so parse it before any calculation. Nothing checks that it is numeric.
	 */
	private String subscriptionPprice;//一对一服务单价
	private String serviceContent;//服务内容
	private String personalStrengths;//个人特长
	/**
	 * Free text that is stored exactly as set.
	 */
	private String bookingInformation;//预订须知
	
	public String getNickname() {
		return nickname;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	public String getSex() {
		return sex;
	}
	public void setSex(String sex) {
		this.sex = sex;
	}
	public String getHeaderUrl() {
		return headerUrl;
	}
	public void setHeaderUrl(String headerUrl) {
		this.headerUrl = headerUrl;
	}
	public String getGoodlanguage() {
		return goodlanguage;
	}
	public void setGoodlanguage(String goodlanguage) {
		this.goodlanguage = goodlanguage;
	}
	public String getSelfIntroduction() {
		return selfIntroduction;
	}
	public void setSelfIntroduction(String selfIntroduction) {
		this.selfIntroduction = selfIntroduction;
	}
	public String getSubscriptionPprice() {
		return subscriptionPprice;
	}
	public void setSubscriptionPprice(String subscriptionPprice) {
		this.subscriptionPprice = subscriptionPprice;
	}
	public String getServiceContent() {
		return serviceContent;
	}
	public void setServiceContent(String serviceContent) {
		this.serviceContent = serviceContent;
	}
	public String getPersonalStrengths() {
		return personalStrengths;
	}
	public void setPersonalStrengths(String personalStrengths) {
		this.personalStrengths = personalStrengths;
	}
	public String getBookingInformation() {
		return bookingInformation;
	}
	public void setBookingInformation(String bookingInformation) {
		this.bookingInformation = bookingInformation;
	}
	
	
	
}

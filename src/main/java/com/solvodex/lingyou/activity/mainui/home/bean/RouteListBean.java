/*
 * Response for recommended routes with flat paging like RecomDaRenBean: status strings, page
 * numbers and a list of RouteBean. Each RouteBean is a flat row mixing route fields with guide
 * fields, all Strings. Field names differ from the other beans in small ways, so copying values
 * between beans needs care with each name.
 */
package com.solvodex.lingyou.activity.mainui.home.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 推荐路线应答
 */
public class RouteListBean implements Serializable {
	private String retCode;
	private String retMsg;
	/**
	 * Primitive ints default to 0 when the values were never set.
	 */
	private int currentPageNo;
	private int totalPageCount;
	/**
	 * Null until setResult is called; an empty page and a missing list are different values.
	 */
	private ArrayList<RouteBean> result;

	public String getRetCode() {
		return retCode;
	}

	public void setRetCode(String retCode) {
		this.retCode = retCode;
	}

	public String getRetMsg() {
		return retMsg;
	}

	public void setRetMsg(String retMsg) {
		this.retMsg = retMsg;
	}

	public int getCurrentPageNo() {
		return currentPageNo;
	}

	public void setCurrentPageNo(int currentPageNo) {
		this.currentPageNo = currentPageNo;
	}

	public int getTotalPageCount() {
		return totalPageCount;
	}

	public void setTotalPageCount(int totalPageCount) {
		this.totalPageCount = totalPageCount;
	}

	public ArrayList<RouteBean> getResult() {
		return result;
	}

	public void setResult(ArrayList<RouteBean> result) {
		this.result = result;
	}

	/** 推荐路线及其导游 */
	public static class RouteBean implements Serializable {
		/**
		 * lineId, lineTitle, areaDesc, imgUrl and pricesRef are route fields; level, sex, userId,
		 * userIcon and username are guide fields in the same object.
		 */
		private String lineId;
		private String lineTitle;
		private String areaDesc;
		private String imgUrl;
		/**
		 * Kept as a String, so the price is text here, unlike the double price in HomeDaRenInfo.
		 */
		private String pricesRef;
		private String level;
		private String sex;
		private String userId;
		/**
		 * Named userIcon, where GuideInfoBean uses icon2 and HomeDaRenInfo uses userImg.
		 */
		private String userIcon;
		/**
		 * Lower-case n, with accessors getUsername and setUsername, unlike getUserName in
		 * GuideInfoBean and HomeDaRenInfo.
		 */
		private String username;

		public String getLineId() {
			return lineId;
		}

		public void setLineId(String lineId) {
			this.lineId = lineId;
		}

		public String getLineTitle() {
			return lineTitle;
		}

		public void setLineTitle(String lineTitle) {
			this.lineTitle = lineTitle;
		}

		public String getAreaDesc() {
			return areaDesc;
		}

		public void setAreaDesc(String areaDesc) {
			this.areaDesc = areaDesc;
		}

		public String getImgUrl() {
			return imgUrl;
		}

		public void setImgUrl(String imgUrl) {
			this.imgUrl = imgUrl;
		}

		public String getPricesRef() {
			return pricesRef;
		}

		public void setPricesRef(String pricesRef) {
			this.pricesRef = pricesRef;
		}

		public String getLevel() {
			return level;
		}

		public void setLevel(String level) {
			this.level = level;
		}

		public String getSex() {
			return sex;
		}

		public void setSex(String sex) {
			this.sex = sex;
		}

		public String getUserId() {
			return userId;
		}

		public void setUserId(String userId) {
			this.userId = userId;
		}

		public String getUserIcon() {
			return userIcon;
		}

		public void setUserIcon(String userIcon) {
			this.userIcon = userIcon;
		}

		public String getUsername() {
			return username;
		}

		public void setUsername(String username) {
			this.username = username;
		}

	}
}

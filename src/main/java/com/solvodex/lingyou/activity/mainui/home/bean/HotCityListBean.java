/*
 * Response wrapper that pairs the retCode and retMsg status strings with a list of HotCityBean
 * entries, each an area id and area name. Nothing here checks retCode, so the caller decides
 * whether result is usable.
 */
package com.solvodex.lingyou.activity.mainui.home.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 热门城市应答
 */
public class HotCityListBean implements Serializable {
	private String retCode;
	private String retMsg;
	/**
	 * Stays null until setResult is called, so an empty response and a missing list differ: one is
	 * an empty ArrayList, the other null.
	 */
	private ArrayList<HotCityBean> result;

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

	public ArrayList<HotCityBean> getResult() {
		return result;
	}

	public void setResult(ArrayList<HotCityBean> result) {
		this.result = result;
	}

	/** 热门城市 */
	public static class HotCityBean implements Serializable {
		/**
		 * Both kept as Strings; areaId is not parsed to a number here.
		 */
		private String areaId;
		private String areaName;

		public String getAreaId() {
			return areaId;
		}

		public void setAreaId(String areaId) {
			this.areaId = areaId;
		}

		public String getAreaName() {
			return areaName;
		}

		public void setAreaName(String areaName) {
			this.areaName = areaName;
		}

	}
}

/*
 * Response wrapper for nearby guides: retCode and retMsg plus a nested GuideBean page that holds
 * the current page number, the total page count and that page's GuideInfoBean list. The paging
 * data is one level down, on result, unlike RecomDaRenBean and RouteListBean where it sits on the
 * response itself.
 */
package com.solvodex.lingyou.activity.mainui.home.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 附近导游应答
 */
public class NearByGuideBean implements Serializable {
	private String retCode;
	private String retMsg;
	/**
	 * Reaching the guide list takes two steps, getResult().getResult(), and either step can return
	 * null if never set.
	 */
	private GuideBean result;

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

	public GuideBean getResult() {
		return result;
	}

	public void setResult(GuideBean result) {
		this.result = result;
	}

	/** 附近导游分页 */
	public static class GuideBean implements Serializable {
		/**
		 * Primitive ints, so a page with no paging values set reads as 0 of 0 rather than null.
		 */
		private int currentPageNo;
		private int totalPageCount;
		private ArrayList<GuideInfoBean> result;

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

		public ArrayList<GuideInfoBean> getResult() {
			return result;
		}

		public void setResult(ArrayList<GuideInfoBean> result) {
			this.result = result;
		}

	}
}

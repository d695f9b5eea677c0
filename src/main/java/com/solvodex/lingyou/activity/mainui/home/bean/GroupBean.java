/*
 * Holds one page of nearby groups: current page number, total page count and the GroupInfoBean
 * items; unlike the other paged replies here, it has no retCode or retMsg.
 */
package com.solvodex.lingyou.activity.mainui.home.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 附近的团分页
 */
public class GroupBean implements Serializable {
	private int currentPageNo;
	/**
	 * Named totalPageCount, not totalPageNo as in the guide and review replies.
	 */
	private int totalPageCount;
	private ArrayList<GroupInfoBean> result;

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

	public ArrayList<GroupInfoBean> getResult() {
		return result;
	}

	public void setResult(ArrayList<GroupInfoBean> result) {
		this.result = result;
	}
}

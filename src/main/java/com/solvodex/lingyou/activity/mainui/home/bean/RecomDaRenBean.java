/*
 * Response for recommended guides with flat paging: currentPageNo and totalPageCount sit beside
 * retCode and retMsg, and result is the HomeDaRenInfo list itself. Code that handles
 * NearByGuideBean cannot be reused unchanged, since there the paging sits inside result.
 */
package com.solvodex.lingyou.activity.mainui.home.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 推荐导游分页应答
 */
public class RecomDaRenBean implements Serializable {
	private String retCode;
	private String retMsg;
	/**
	 * Ints default to 0 when unset, so a missing page number reads as page 0.
	 */
	private int currentPageNo;
	private int totalPageCount;
	private ArrayList<HomeDaRenInfo> result;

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

	public ArrayList<HomeDaRenInfo> getResult() {
		return result;
	}

	public void setResult(ArrayList<HomeDaRenInfo> result) {
		this.result = result;
	}
}

/*
 * Holds one page of reviews for a guide or line: return code and message, current and total page
 * numbers, and the DiscussInfo items, each with its guide replies.
 */
package com.solvodex.lingyou.activity.ggui.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 导游或线路评论的分页应答
 */
public class DiscussResponse implements Serializable {
	private String retCode;
	private String retMsg;
	private int currentPageNo;
	private int totalPageNo;
	/**
	 * The items are the type DiscussAdapter binds, so a page's result can go straight into that
	 * adapter's list.
	 */
	private List<DiscussInfo> result;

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

	public int getTotalPageNo() {
		return totalPageNo;
	}

	public void setTotalPageNo(int totalPageNo) {
		this.totalPageNo = totalPageNo;
	}

	public List<DiscussInfo> getResult() {
		return result;
	}

	public void setResult(List<DiscussInfo> result) {
		this.result = result;
	}
}

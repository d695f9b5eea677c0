/*
 * Serializable holder for a paged server reply: a list of LineInfo results plus a return code,
 * message, total count, page count and current page, all kept as strings.
 */
package com.solvodex.lingyou.activity.ggui.bean;

import java.io.Serializable;
import java.util.List;

public class GuideLineResponse implements Serializable {
	/**
	 * Fixed serialVersionUID, so serialized instances stay readable as long as the field layout is
	 * unchanged.
	 */
	private static final long serialVersionUID = 5970695819228307487L;
	private List<LineInfo> result;
	private String retCode;
	/**
	 * Paging numbers are strings here, so any arithmetic on them needs a parse first, and a
	 * missing value stays null.
	 */
	private String totalCount;
	private String retMsg;
	private String totalPageNo;
	private String currentPageNo;

	public List<LineInfo> getResult() {
		return result;
	}

	public void setResult(List<LineInfo> result) {
		this.result = result;
	}

	public String getRetCode() {
		return retCode;
	}

	public void setRetCode(String retCode) {
		this.retCode = retCode;
	}

	public String getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(String totalCount) {
		this.totalCount = totalCount;
	}

	public String getRetMsg() {
		return retMsg;
	}

	public void setRetMsg(String retMsg) {
		this.retMsg = retMsg;
	}

	public String getTotalPageNo() {
		return totalPageNo;
	}

	public void setTotalPageNo(String totalPageNo) {
		this.totalPageNo = totalPageNo;
	}

	public String getCurrentPageNo() {
		return currentPageNo;
	}

	public void setCurrentPageNo(String currentPageNo) {
		this.currentPageNo = currentPageNo;
	}
}

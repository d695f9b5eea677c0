/*
 * Holds one paged server reply about groups, with a list of GroupInfo entries plus a return code,
 * a message and paging counters. All of these are kept as strings and exposed through plain
 * getters and setters.
 */
package com.solvodex.lingyou.activity.msgui.bean;

import java.io.Serializable;
import java.util.List;

public class GroupDetailResponse implements Serializable{

	/**
	 * This is a fixed serialization id; changing it makes instances serialized under the old value
	 * unreadable by this class.
	 */
	private static final long serialVersionUID = -4966655125476969698L;
	private List<GroupInfo> result;
	private String retCode;
	/**
	 * The counts and page numbers are strings, so callers must parse them before doing any
	 * arithmetic.
	 */
	private String totalCount;
	private String retMsg;
	private String totalPageNo;
	private String currentPageNo;
	
	public List<GroupInfo> getResult() {
		return result;
	}
	public void setResult(List<GroupInfo> result) {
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

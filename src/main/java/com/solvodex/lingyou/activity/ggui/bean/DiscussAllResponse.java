/*
 * Holds one page of the all-reviews reply: return code and message, page position, total count and
 * the reviews on this page, each tagged with what was reviewed.
 */
package com.solvodex.lingyou.activity.ggui.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 用户全部评论的分页应答
 */
public class DiscussAllResponse implements Serializable {
	private String retCode;
	private String retMsg;
	/**
	 * currentPageNo against totalPageNo tells whether more pages remain.
	 */
	private int currentPageNo;
	private int totalPageNo;
	/**
	 * Unlike DiscussResponse, this reply also carries the total review count.
	 */
	private int totalCount;
	/**
	 * Elements are DiscussInfoWithType, whose reply lists hold CommentGuideList rather than
	 * GuideComment.
	 */
	private List<DiscussInfoWithType> result;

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

	public int getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}

	public List<DiscussInfoWithType> getResult() {
		return result;
	}

	public void setResult(List<DiscussInfoWithType> result) {
		this.result = result;
	}
}

/*
 * A review in the all-reviews list, with type and title naming the thing reviewed, plus its guide
 * replies.
 */
package com.solvodex.lingyou.activity.ggui.bean;

import java.util.List;

/**
 * 全部评论列表中的评论，type 和 title 为被评论的对象
 */
public class DiscussInfoWithType extends CommentInfo {
	private String type;
	private String title;
	/**
	 * Typed as List<CommentGuideList>, so it cannot be assigned to a List<GuideComment> such as
	 * DiscussInfo's without copying.
	 */
	private List<CommentGuideList> commentGuideList;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public List<CommentGuideList> getCommentGuideList() {
		return commentGuideList;
	}

	public void setCommentGuideList(List<CommentGuideList> commentGuideList) {
		this.commentGuideList = commentGuideList;
	}
}

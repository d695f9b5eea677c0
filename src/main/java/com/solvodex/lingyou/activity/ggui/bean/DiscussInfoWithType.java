package com.solvodex.lingyou.activity.ggui.bean;

import java.util.List;

/**
 * A user comment from the all-comments list: type and title name what was commented on.
 */
public class DiscussInfoWithType extends CommentInfo {
	private String type;
	private String title;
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

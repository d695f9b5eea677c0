/*
 * Adds a review's guide replies as GuideComment items, the type ShowGuideCommentAdapter displays.
 */
package com.solvodex.lingyou.activity.ggui.bean;

import java.util.List;

/**
 * 对导游或线路的评论及导游回复
 */
public class DiscussInfo extends CommentInfo {
	private List<GuideComment> commentGuideList;

	public List<GuideComment> getCommentGuideList() {
		return commentGuideList;
	}

	public void setCommentGuideList(List<GuideComment> commentGuideList) {
		this.commentGuideList = commentGuideList;
	}
}

package com.solvodex.lingyou.activity.ggui.bean;

import java.util.List;

/**
 * A user comment on a guide or line, with the guide's replies.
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

package com.solvodex.lingyou.activity.ggui.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A user comment from the all-comments list: type and title name what was commented on.
 */
public class DiscussInfoWithType implements Serializable {
	private String id;
	private String nickname;
	private String headImgUrl;
	private String createTime;
	private float score;
	private String commentContent;
	private String type;
	private String title;
	private List<CommentGuideList> commentGuideList;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getHeadImgUrl() {
		return headImgUrl;
	}

	public void setHeadImgUrl(String headImgUrl) {
		this.headImgUrl = headImgUrl;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public float getScore() {
		return score;
	}

	public void setScore(float score) {
		this.score = score;
	}

	public String getCommentContent() {
		return commentContent;
	}

	public void setCommentContent(String commentContent) {
		this.commentContent = commentContent;
	}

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

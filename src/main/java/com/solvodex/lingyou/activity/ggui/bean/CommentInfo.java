/*
 * Holds one user review: id, nickname, avatar URL, creation time, score and text. DiscussInfo and
 * DiscussInfoWithType extend it with their own reply lists, and it is Serializable so whole review
 * objects can be serialized.
 */
package com.solvodex.lingyou.activity.ggui.bean;

import java.io.Serializable;

/**
 * 用户评论：评论人、时间、评分和内容
 */
public class CommentInfo implements Serializable {
	private String id;
	private String nickname;
	private String headImgUrl;
	/**
	 * Kept as text; DiscussAdapter shows it as is, without parsing.
	 */
	private String createTime;
	/**
	 * A float that DiscussAdapter passes straight to RatingBar.setRating.
	 */
	private float score;
	private String commentContent;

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
}

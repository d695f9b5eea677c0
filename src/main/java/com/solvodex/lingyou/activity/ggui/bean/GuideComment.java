/*
 * One guide reply to a review: id, text and creation time. ShowGuideCommentAdapter shows only the
 * content and blanks a row when it is null or empty.
 */
package com.solvodex.lingyou.activity.ggui.bean;

import java.io.Serializable;

/**
 * 导游对评论的回复
 */
public class GuideComment implements Serializable {
	private String id;
	private String content;
	private String createTime;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
}

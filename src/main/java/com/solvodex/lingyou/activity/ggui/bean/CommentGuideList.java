package com.solvodex.lingyou.activity.ggui.bean;

/**
 * 全部评论列表中导游的回复，字段同 {@link GuideComment}
 */
public class CommentGuideList extends GuideComment {
}

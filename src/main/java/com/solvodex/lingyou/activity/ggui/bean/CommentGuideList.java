package com.solvodex.lingyou.activity.ggui.bean;

/**
 * A guide's reply under a comment of the all-comments list; the same fields as {@link GuideComment}.
 */
public class CommentGuideList extends GuideComment {
}

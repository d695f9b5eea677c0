package com.solvodex.lingyou.live.bean;

/** Followings list page (/app/1/getUserFollowings); the same shape as every user list. */
public class HnMyFocusBean extends HnUserListBean {
}

package com.solvodex.lingyou.live.bean;

/** 关注列表（/app/1/getUserFollowings） */
public class HnMyFocusBean extends HnUserListBean {
}

package com.solvodex.lingyou.live.bean;

/** 粉丝列表（/app/1/getUserFollowers） */
public class HnMyFansBean extends HnUserListBean {
}

package com.solvodex.lingyou.live.bean;

/** Fans list page (/app/1/getUserFollowers); the same shape as every user list. */
public class HnMyFansBean extends HnUserListBean {
}

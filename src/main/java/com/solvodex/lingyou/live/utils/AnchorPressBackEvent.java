package com.solvodex.lingyou.live.utils;

/** 主播按返回键 **/
public class AnchorPressBackEvent {
}

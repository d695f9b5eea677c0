package com.solvodex.lingyou.live.utils;

/** 观众按返回键 **/
public class AudiencePressBackEvent {
}

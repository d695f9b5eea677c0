package com.solvodex.lingyou.live.utils;

/** 观众重连 **/
public class AudienceReconnectEvent {
}

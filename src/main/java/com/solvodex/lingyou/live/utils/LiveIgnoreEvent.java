package com.solvodex.lingyou.live.utils;

/**
 * 直播间弹幕忽略
 */

public class LiveIgnoreEvent {
}

package com.solvodex.lingyou.live.utils;

/**
 * described:切换摄像头
 */

public class SwitchCameraEvent {
}

/*
 * 代替百度地图 SDK 的 OverlayOptions（BaiduMap.addOverlay 添加的东西）。
 */
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
    abstract Overlay create(BaiduMap map);
}

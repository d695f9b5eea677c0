/*
 * 代替百度定位 SDK 的 BDLocationListener。
 */
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);

    /** 旧版 SDK 在这里报 POI；替身从不调用 */
    default void onReceivePoi(BDLocation poiLocation) {
    }
}

/*
 * 代替百度地图 SDK 的 PoiInfo（一个地点）。
 */
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

public class PoiInfo {
    public String uid;
    public String name;
    public String address;
    public String city;
    public LatLng location;

    @Override
    public String toString() {
        return name + " (" + address + ")";
    }
}

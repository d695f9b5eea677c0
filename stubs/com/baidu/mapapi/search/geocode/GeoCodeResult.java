/*
 * 代替百度地图 SDK 的 GeoCodeResult（地址 -> 坐标）。
 */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {
    LatLng location;
    String address;

    public LatLng getLocation() { return location; }
    public String getAddress() { return address; }
}

/*
 * 代替百度地图 SDK 的 MapPoi（地图上点中的标注地点）；这里不画标注，所以从不点中。
 */
package com.baidu.mapapi.map;

public class MapPoi {
}

/*
 * 代替百度地图 SDK 的 PoiIndoorResult（替身从不检索室内）。
 */
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiIndoorResult extends SearchResult {
}

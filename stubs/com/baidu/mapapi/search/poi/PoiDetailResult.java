/*
 * 代替百度地图 SDK 的 PoiDetailResult（替身从不检索详情）。
 */
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiDetailResult extends SearchResult {
}

/*
 * Stands in for the Baidu map SDK's OnGetPoiSearchResultListener.
 */
package com.baidu.mapapi.search.poi;

public interface OnGetPoiSearchResultListener {
    void onGetPoiResult(PoiResult result);

    void onGetPoiDetailResult(PoiDetailResult result);

    default void onGetPoiIndoorResult(PoiIndoorResult result) {
    }
}

/*
 * 代替百度地图 SDK 的 PoiSearch（检索服务：这里没有）。按关键字（在名称或地址里）在半径或城市内
 * 检索 LocalPoiStore 的地点，在主线程答一页；没有匹配时为 RESULT_NOT_FOUND。
 */
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.LocalPoiStore;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class PoiSearch {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetPoiSearchResultListener listener;
    private boolean destroyed;

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    public boolean searchNearby(PoiNearbySearchOption option) {
        if (destroyed || option == null || option.location == null) {
            return false;
        }
        answer(LocalPoiStore.near(option.location, option.radius, option.keyword), option.pageCapacity);
        return true;
    }

    public boolean searchInCity(PoiCitySearchOption option) {
        if (destroyed || option == null || option.city == null || option.keyword == null) {
            return false;
        }
        List<PoiInfo> found = new ArrayList<>();
        for (PoiInfo poi : LocalPoiStore.all()) {
            if (LocalPoiStore.matches(poi, option.keyword)
                    && (poi.city == null || poi.city.isEmpty() || poi.city.contains(option.city) || option.city.contains(poi.city))) {
                found.add(poi);
            }
        }
        answer(found, option.pageCapacity);
        return true;
    }

    private void answer(List<PoiInfo> found, int pageCapacity) {
        final PoiResult result = new PoiResult();
        result.pois = new ArrayList<>(found.subList(0, Math.min(found.size(), pageCapacity)));
        if (result.pois.isEmpty()) {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
            result.pois = null;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && listener != null) {
                    listener.onGetPoiResult(result);
                }
            }
        });
    }

    public void destroy() {
        destroyed = true;
    }
}

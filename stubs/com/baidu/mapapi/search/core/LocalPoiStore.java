/*
 * 百度检索替身的一部分（SDK 里没有这个类）：PoiSearch 和 GeoCoder 检索的地点，读自系统属性
 * map.pois 指定的文件，一行一个地点：
 *     名称|地址|纬度|经度|城市
 * 没有这个文件就什么也搜不到。距离按大圆算，米。
 */
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class LocalPoiStore {
    private LocalPoiStore() {
    }

    /**
     * Rereads the file on each call. A line is skipped if it has fewer than four fields or starts
     * with #. Each uid counts only the kept lines, starting at 1. A bad number or a read error
     * throws IllegalStateException.
     */
    public static List<PoiInfo> all() {
        List<PoiInfo> pois = new ArrayList<>();
        String path = System.getProperty("map.pois");
        if (path == null || !new File(path).isFile()) {
            return pois;
        }
        try {
            int n = 0;
            for (String line : Files.readAllLines(new File(path).toPath(), StandardCharsets.UTF_8)) {
                String[] f = line.split("\\|", -1);
                if (f.length < 4 || line.trim().startsWith("#")) {
                    continue;
                }
                PoiInfo poi = new PoiInfo();
                poi.uid = String.valueOf(++n);
                poi.name = f[0].trim();
                poi.address = f[1].trim();
                poi.location = new LatLng(Double.parseDouble(f[2].trim()), Double.parseDouble(f[3].trim()));
                poi.city = f.length > 4 ? f[4].trim() : "";
                pois.add(poi);
            }
        } catch (IOException | NumberFormatException e) {
            throw new IllegalStateException("bad place file " + path, e);
        }
        return pois;
    }

    public static boolean matches(PoiInfo poi, String keyword) {
        return keyword == null || keyword.isEmpty()
                || (poi.name != null && poi.name.contains(keyword))
                || (poi.address != null && poi.address.contains(keyword));
    }

    /** 中心 radius 米内的地点，近的在前 */
    public static List<PoiInfo> near(final LatLng centre, int radius, String keyword) {
        List<PoiInfo> found = new ArrayList<>();
        for (PoiInfo poi : all()) {
            if (matches(poi, keyword) && distance(centre, poi.location) <= radius) {
                found.add(poi);
            }
        }
        Collections.sort(found, new Comparator<PoiInfo>() {
            @Override
            public int compare(PoiInfo a, PoiInfo b) {
                return Double.compare(distance(centre, a.location), distance(centre, b.location));
            }
        });
        return found;
    }

    public static double distance(LatLng a, LatLng b) {
        double lat1 = Math.toRadians(a.latitude);
        double lat2 = Math.toRadians(b.latitude);
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(b.longitude - a.longitude);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6378137 * Math.asin(Math.min(1, Math.sqrt(h)));
    }
}

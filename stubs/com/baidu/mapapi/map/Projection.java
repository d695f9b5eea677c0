/*
 * 代替百度地图 SDK 的 Projection：按地图当前的中心、缩放和大小换算屏幕像素与经纬度
 * （墨卡托投影，整个世界 256 * 2^zoom 像素）。
 */
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

public final class Projection {
    private final BaiduMap map;

    Projection(BaiduMap map) {
        this.map = map;
    }

    public Point toScreenLocation(LatLng latLng) {
        double scale = 256 * Math.pow(2, map.zoom);
        double cx = mercatorX(map.target.longitude) * scale;
        double cy = mercatorY(map.target.latitude) * scale;
        double x = mercatorX(latLng.longitude) * scale - cx + map.width() / 2.0;
        double y = mercatorY(latLng.latitude) * scale - cy + map.height() / 2.0;
        return new Point((int) Math.round(x), (int) Math.round(y));
    }

    public LatLng fromScreenLocation(Point point) {
        double scale = 256 * Math.pow(2, map.zoom);
        double mx = mercatorX(map.target.longitude) + (point.x - map.width() / 2.0) / scale;
        double my = mercatorY(map.target.latitude) + (point.y - map.height() / 2.0) / scale;
        double lng = mx * 360 - 180;
        double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * my))));
        return new LatLng(lat, lng);
    }

    private static double mercatorX(double lng) {
        return (lng + 180) / 360;
    }

    private static double mercatorY(double lat) {
        double sin = Math.sin(Math.toRadians(Math.max(-85.05, Math.min(85.05, lat))));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }
}

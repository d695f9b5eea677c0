/*
 * 代替百度定位 SDK 的 LocationClient（设备：这里没有定位）。报出的位置来自系统属性：
 *   location.lat, location.lng   坐标（两个都要，否则定位失败：坐标为 Double.MIN_VALUE，同 SDK）
 *   location.province, location.city, location.district, location.street   地址各部分
 *   location.address             完整地址（默认把各部分连起来）
 *   location.radius              精度，米（默认 0）
 * 选项要地址（setIsNeedAddress）才填地址。启动期间，start() 和 requestLocation() 每次在主线程
 * 给每个监听报一次位置。
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    public LocationClient(Context context) {
        this.context = context;
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        if (!started) {
            started = true;
            deliver();
        }
    }

    public void stop() {
        started = false;
    }

    /** @return 已请求定位为 0，未启动为 1 */
    public int requestLocation() {
        // Gives 0 even with no listener registered and however often it is called, whereas the
        // Baidu SDK answers 2 when there is no listener and 6 when requests come too close
        // together.
        if (!started) {
            return 1;
        }
        deliver();
        return 0;
    }

    private void deliver() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!started) {
                    return;
                }
                // Only needAddress is read from the option, so no further locations follow a
                // request, whereas the Baidu SDK keeps reporting at the option's scan span when
                // that is 1000 ms or more.
                BDLocation location = current(option.needAddress);
                for (BDLocationListener listener : new ArrayList<>(listeners)) {
                    if (started) {
                        listener.onReceiveLocation(location);
                    }
                }
            }
        });
    }

    static BDLocation current(boolean withAddress) {
        BDLocation location = new BDLocation();
        String lat = System.getProperty("location.lat");
        String lng = System.getProperty("location.lng");
        if (lat == null || lng == null) {
            return location;
        }
        location.setLatitude(Double.parseDouble(lat.trim()));
        location.setLongitude(Double.parseDouble(lng.trim()));
        location.setRadius(Float.parseFloat(System.getProperty("location.radius", "0").trim()));
        if (withAddress) {
            String province = System.getProperty("location.province");
            String city = System.getProperty("location.city");
            String district = System.getProperty("location.district");
            String street = System.getProperty("location.street");
            String address = System.getProperty("location.address");
            if (address == null) {
                StringBuilder sb = new StringBuilder();
                for (String part : new String[]{province, city, district, street}) {
                    if (part != null && sb.indexOf(part) < 0) {
                        sb.append(part);
                    }
                }
                address = sb.length() == 0 ? null : sb.toString();
            }
            location.setAddress(province, city, district, street, address);
        }
        return location;
    }
}

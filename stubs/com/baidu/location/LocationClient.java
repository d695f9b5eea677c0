/*
 * Stands in for the Baidu location SDK's LocationClient (a device: there is no positioning here).
 * The fix it reports comes from system properties:
 *   location.lat, location.lng   coordinates (both needed; else the fix fails: coordinates Double.MIN_VALUE,
 *                                as the SDK reports a failed fix)
 *   location.province, location.city, location.district, location.street   address parts
 *   location.address             full address (default: the parts joined)
 *   location.radius              accuracy in metres (default 0)
 * Address parts are only filled when the option asks for them (setIsNeedAddress). start() and
 * requestLocation() each deliver one fix to every listener on the main thread, while the client is started.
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

    /** @return 0 when a fix was requested, 1 when the client is not started */
    public int requestLocation() {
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

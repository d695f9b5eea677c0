/*
 * Stands in for the ShareDream Wi-Fi portal SDK's WLANSDKManager (a device: no carrier portal here).
 * The carrier hotspot it looks for is named by the system property wlan.carrier.ssid; it is
 * "available" when the device's Wi-Fi is on and its scan results (WifiManager) hold that SSID.
 * registerApp needs a Context and an AppToken, answers on the main thread and then tells the
 * ReachabilityCallback ("Callback") whether the hotspot is available; online signs the user ("Uid")
 * in to an available hotspot; query reports the state (null before registerApp).
 */
package com.sharedream.wlan.sdk.api;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class WLANSDKManager {
    public enum Result { Success, Failure }

    public enum Status { AvailableCarrier, NotAvailable }

    public enum Role { TimePlan, FlowPlan }

    public interface AsyncActionResult {
        void handleResult(Result result);
    }

    public interface ReachabilityCallback {
        void accessPointAvailableNotification(JSONObject parameter);
    }

    public static class CurrentStatus {
        public String version;
        public boolean isOnline;
        public String ssid;
        public Status status;
    }

    static final String VERSION = "stand-in 1";
    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static Context context;
    private static ReachabilityCallback reachability;
    private static String onlineSsid;

    public static void registerApp(JSONObject parameter, final AsyncActionResult result) {
        Object ctx = parameter.opt("Context");
        String token = parameter.optString("AppToken", "");
        final boolean ok = ctx instanceof Context && !token.isEmpty();
        if (ok) {
            context = ((Context) ctx).getApplicationContext() != null ? ((Context) ctx).getApplicationContext() : (Context) ctx;
            Object callback = parameter.opt("Callback");
            reachability = callback instanceof ReachabilityCallback ? (ReachabilityCallback) callback : null;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (result != null) {
                    result.handleResult(ok ? Result.Success : Result.Failure);
                }
                if (ok && reachability != null) {
                    JSONObject notice = new JSONObject();
                    try {
                        notice.put("Status", carrierNearby() != null ? Status.AvailableCarrier : Status.NotAvailable);
                    } catch (JSONException e) {
                        throw new IllegalStateException(e);
                    }
                    reachability.accessPointAvailableNotification(notice);
                }
            }
        });
    }

    public static void online(JSONObject parameter, final AsyncActionResult result) {
        String uid = parameter == null ? "" : parameter.optString("Uid", "");
        String ssid = context == null ? null : carrierNearby();
        final boolean ok = ssid != null && !uid.isEmpty();
        if (ok) {
            onlineSsid = ssid;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (result != null) {
                    result.handleResult(ok ? Result.Success : Result.Failure);
                }
            }
        });
    }

    public static ArrayList<CurrentStatus> query() {
        if (context == null) {
            return null;
        }
        CurrentStatus status = new CurrentStatus();
        status.version = VERSION;
        String nearby = carrierNearby();
        if (nearby == null) {
            onlineSsid = null;
        }
        status.isOnline = onlineSsid != null;
        status.ssid = nearby;
        status.status = nearby != null ? Status.AvailableCarrier : Status.NotAvailable;
        ArrayList<CurrentStatus> list = new ArrayList<>();
        list.add(status);
        return list;
    }

    private static String carrierNearby() {
        String carrier = System.getProperty("wlan.carrier.ssid");
        if (carrier == null || carrier.isEmpty() || context == null) {
            return null;
        }
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        if (wifi == null || !wifi.isWifiEnabled()) {
            return null;
        }
        List<ScanResult> results = wifi.getScanResults();
        if (results != null) {
            for (ScanResult r : results) {
                if (carrier.equals(r.SSID)) {
                    return carrier;
                }
            }
        }
        return null;
    }
}

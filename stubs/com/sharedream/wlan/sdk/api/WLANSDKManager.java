/*
 * 代替 ShareDream Wi-Fi 认证 SDK 的 WLANSDKManager（设备：这里没有运营商认证页）。要找的运营商热点由系统
 * 属性 wlan.carrier.ssid 指定；设备 Wi-Fi 打开且扫描结果（WifiManager）里有这个 SSID 时算“可用”。
 * registerApp 要 Context 和 AppToken，在主线程回答，再告诉 ReachabilityCallback（"Callback"）热点是否可用；
 * online 让用户（"Uid"）登上可用的热点；query 报状态（registerApp 之前为 null）。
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

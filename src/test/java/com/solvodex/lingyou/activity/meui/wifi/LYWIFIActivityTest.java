package com.solvodex.lingyou.activity.meui.wifi;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import com.solvodex.lingyou.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The scenic-area Wi-Fi portal: finding the carrier hotspot and signing in to it (Wi-Fi SDK stand-in). */
@RunWith(RobolectricTestRunner.class)
public class LYWIFIActivityTest {

    @After
    public void tearDown() {
        System.clearProperty("wlan.carrier.ssid");
    }

    private static Activity openNear(String ssid) {
        System.setProperty("wlan.carrier.ssid", "ScenicFree");
        Context app = RuntimeEnvironment.getApplication();
        ScanResult hotspot = new ScanResult();
        hotspot.SSID = ssid;
        hotspot.capabilities = "[ESS]";
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setScanResults(Collections.singletonList(hotspot));
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setLine1Number("13800000000");
        Activity activity = Robolectric.buildActivity(LYWIFIActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void carrierHotspotNearbyIsJoined() {
        Activity activity = openNear("ScenicFree");
        TextView state = (TextView) activity.findViewById(R.id.wifi_connectstate_text);
        assertEquals("附近有可用的运营商wifi", state.getText().toString());
        assertTrue(activity.findViewById(R.id.wifi_connectstate_rl).isEnabled());

        activity.findViewById(R.id.wifi_connectstate_rl).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("风景网免费wifi已连接", state.getText().toString());
        assertFalse(activity.findViewById(R.id.wifi_connectstate_rl).isEnabled());
    }

    @Test
    public void withoutCarrierHotspotTheSignInIsOff() {
        Activity activity = openNear("HomeNet");
        TextView state = (TextView) activity.findViewById(R.id.wifi_connectstate_text);
        assertEquals("附近没有可用的运营商wifi", state.getText().toString());
        assertFalse(activity.findViewById(R.id.wifi_connectstate_rl).isEnabled());
    }
}

/*
 * Checks LYWIFIActivity against scan results set on Robolectric's WifiManager shadow. The system
 * property wlan.carrier.ssid names the carrier network, and the scan holds one open hotspot with
 * the given SSID plus an encrypted home network. When the open hotspot matches the property, the
 * status row says so and can be clicked to sign in, after which it is disabled. When nothing
 * matches, the row is disabled from the start. tearDown clears the property because system
 * properties outlive a single test.
 */
package com.solvodex.lingyou.activity.meui.wifi;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.ListView;
import android.widget.TextView;

import com.solvodex.lingyou.R;
import com.solvodex.lingyou.TestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 景区 Wi-Fi：列出附近热点，找到运营商热点后一点即登录（Wi-Fi SDK 替身）；未连任何网络时如实显示。 */
@RunWith(RobolectricTestRunner.class)
public class LYWIFIActivityTest {

    @After
    public void tearDown() {
        System.clearProperty("wlan.carrier.ssid");
    }

    private static ScanResult hotspot(String ssid) {
        ScanResult hotspot = new ScanResult();
        hotspot.SSID = ssid;
        // A capabilities string of only "[ESS]" carries no WPA flags, so the hotspot is an open
        // network.
        hotspot.capabilities = "[ESS]";
        return hotspot;
    }

    /** 附近有 ssid 和一个加密的家用热点时打开本页 */
    private static Activity openNear(String ssid) {
        // The carrier SSID is always ScenicFree, so the ssid argument alone decides whether the
        // scan contains a match.
        System.setProperty("wlan.carrier.ssid", "ScenicFree");
        Context app = RuntimeEnvironment.getApplication();
        ScanResult home = hotspot("HomeNet5G");
        home.capabilities = "[WPA2-PSK-CCMP][ESS]";
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setScanResults(Arrays.asList(hotspot(ssid), home));
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setLine1Number("13800000000");
        Activity activity = Robolectric.buildActivity(LYWIFIActivity.class).setup().get();
        // Idling the main looper runs the tasks posted during setup, so the views are up to date
        // before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void carrierHotspotNearbyIsJoined() throws Exception {
        Activity activity = openNear("ScenicFree");
        TextView state = (TextView) activity.findViewById(R.id.wifi_connectstate_text);
        assertEquals("附近有可用的运营商wifi", state.getText().toString());
        // Nothing is connected on the shadow, so the current-connection label shows the
        // not-connected text.
        assertEquals("未连接任何WiFi", ((TextView) activity.findViewById(R.id.wifi_connectting_name)).getText().toString());
        ListView list = (ListView) activity.findViewById(R.id.wifi_listview);
        TestSupport.waitAdapter(list, 2);
        // The home network appears as row 1, after the carrier hotspot, in the same order as the
        // scan list.
        assertEquals("HomeNet5G", ((TextView) TestSupport.row(list, 1).findViewById(R.id.wifiname)).getText().toString());
        assertTrue(activity.findViewById(R.id.wifi_connectstate_rl).isEnabled());

        activity.findViewById(R.id.wifi_connectstate_rl).performClick();
        // The sign-in updates the views through the main looper, so the looper is drained before
        // the new state is checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("风景网免费wifi已连接", state.getText().toString());
        assertFalse(activity.findViewById(R.id.wifi_connectstate_rl).isEnabled());
    }

    @Test
    public void withoutCarrierHotspotTheSignInIsOff() {
        // HomeNet is not the carrier SSID ScenicFree, so no scanned hotspot matches.
        Activity activity = openNear("HomeNet");
        TextView state = (TextView) activity.findViewById(R.id.wifi_connectstate_text);
        assertEquals("附近没有可用的运营商wifi", state.getText().toString());
        assertFalse(activity.findViewById(R.id.wifi_connectstate_rl).isEnabled());
    }
}

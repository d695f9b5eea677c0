package com.solvodex.lingyou.activity.guideui;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.solvodex.lingyou.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The map screen as the forms open it (no extras, for a result): it locates the user, a tap picks the
 * nearby place, and confirming hands the point back with result code 10. Baidu's location and search
 * are the stand-ins fed by system properties.
 */
@RunWith(RobolectricTestRunner.class)
public class BaiduMapTest {

    @After
    public void clear() {
        System.clearProperty("location.lat");
        System.clearProperty("location.lng");
        System.clearProperty("location.address");
        System.clearProperty("map.pois");
    }

    private static String title(Activity a) {
        return ((TextView) a.findViewById(R.id.title)).getText().toString();
    }

    @Test
    public void locatesTapsAPlaceAndReturnsIt() throws Exception {
        System.setProperty("location.lat", "30.25");
        System.setProperty("location.lng", "120.15");
        System.setProperty("location.address", "Lakeside Road 1");
        File pois = File.createTempFile("pois", ".txt");
        pois.deleteOnExit();
        Files.write(pois.toPath(), "Bridge|Bridge Street 2|30.2501|120.1501|Hangzhou\n".getBytes(StandardCharsets.UTF_8));
        System.setProperty("map.pois", pois.getPath());

        Activity a = Robolectric.buildActivity(BaiduMapActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BaiduMapActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Lakeside Road 1", title(a));

        View map = a.findViewById(R.id.baidu_mapview);
        map.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        map.layout(0, 0, 480, 600);
        long t = SystemClock.uptimeMillis();
        map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 240, 300, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 240, 300, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Bridge Street 2", title(a));

        a.findViewById(R.id.rightbtn).performClick();
        assertEquals(10, shadowOf(a).getResultCode());
        Intent result = shadowOf(a).getResultIntent();
        assertEquals("Bridge Street 2", result.getStringExtra("address"));
        assertEquals(30.25, Double.parseDouble(result.getStringExtra("latitude")), 0.001);
        assertEquals(120.15, Double.parseDouble(result.getStringExtra("longitude")), 0.001);
    }

    @Test
    public void aBroadcastPlaceIsShownWithoutLocating() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaiduMapActivity.class);
        intent.putExtra("type", 1);
        intent.putExtra("lon", "120.1");
        intent.putExtra("lat", "30.2");
        intent.putExtra("addrName", "Broken Bridge");
        Activity a = Robolectric.buildActivity(BaiduMapActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Broken Bridge", title(a));
        LatLng centre = ((MapView) a.findViewById(R.id.baidu_mapview)).getMap().getMapStatus().target;
        assertEquals(30.2, centre.latitude, 1e-6);
        assertEquals(120.1, centre.longitude, 1e-6);
    }
}

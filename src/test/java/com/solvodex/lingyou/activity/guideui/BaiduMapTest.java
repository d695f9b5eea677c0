/*
 * Drives the place-picking map screen through Robolectric in three cases: tapping the map after
 * locating, picking from the search list, and opening it with a place already given in the intent.
 * The located position and the place list come in through system properties, with the places kept
 * in a temporary file. Each case ends by checking the title text and then either the result intent
 * or the map centre. The properties are cleared after every test, so one case's location never
 * carries into the next.
 */
package com.solvodex.lingyou.activity.guideui;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.TestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * 表单打开的地图页（无 extra，等结果）：先定位，点地图或从搜索列表选地点，确认后以结果码 10 交回。
 * 百度定位和检索是读系统属性的替身。
 */
@RunWith(RobolectricTestRunner.class)
public class BaiduMapTest {

    /**
     * Runs after each test so property values from one test never carry into another, whatever
     * order JUnit runs them in.
     */
    @After
    public void clear() {
        System.clearProperty("location.lat");
        System.clearProperty("location.lng");
        System.clearProperty("location.address");
        System.clearProperty("map.pois");
    }

    /**
     * Reads the title bar text, which the assertions expect to hold the address of the current
     * point.
     */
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
        // One place per line in five pipe-separated fields. The second field, the address, is what
        // the title shows after the tap and what comes back as the address extra.
        Files.write(pois.toPath(), "Bridge|Bridge Street 2|30.2501|120.1501|Hangzhou\n".getBytes(StandardCharsets.UTF_8));
        System.setProperty("map.pois", pois.getPath());

        // The intent has no extras, so the screen starts by locating rather than by showing a
        // given place. setup() runs the activity through create, start and resume.
        Activity a = Robolectric.buildActivity(BaiduMapActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BaiduMapActivity.class)).setup().get();
        // Runs pending main-thread work so the location result is applied before the title is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Lakeside Road 1", title(a));

        View map = a.findViewById(R.id.baidu_mapview);
        // An unmeasured view has zero size, so it is laid out at 480 by 600 first. The tap at
        // (240, 300) is then its exact centre.
        map.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        map.layout(0, 0, 480, 600);
        long t = SystemClock.uptimeMillis();
        // A down and an up at the same point, 50 ms apart, make a single tap.
        map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 240, 300, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 240, 300, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Bridge Street 2", title(a));

        // The right title-bar button confirms the choice and sets the result.
        a.findViewById(R.id.rightbtn).performClick();
        assertEquals(10, shadowOf(a).getResultCode());
        Intent result = shadowOf(a).getResultIntent();
        assertEquals("Bridge Street 2", result.getStringExtra("address"));
        // A tolerance of 0.001 accepts both the located point 30.25 and the tapped place's
        // 30.2501, since they differ by only 0.0001.
        assertEquals(30.25, Double.parseDouble(result.getStringExtra("latitude")), 0.001);
        assertEquals(120.15, Double.parseDouble(result.getStringExtra("longitude")), 0.001);
    }

    @Test
    public void aPlacePickedFromTheSearchListIsReturned() throws Exception {
        System.setProperty("location.lat", "30.25");
        System.setProperty("location.lng", "120.15");
        System.setProperty("location.address", "湖滨路1号");
        File pois = File.createTempFile("pois", ".txt");
        pois.deleteOnExit();
        Files.write(pois.toPath(), ("断桥|北山街1号|30.2590|120.1520|杭州\n"
                + "断桥残雪|北山街9号|30.2600|120.1530|杭州\n").getBytes(StandardCharsets.UTF_8));
        System.setProperty("map.pois", pois.getPath());
        final Activity a = Robolectric.buildActivity(BaiduMapActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BaiduMapActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        ((EditText) a.findViewById(R.id.baidu_search_edittext)).setText("断桥");
        // The query matches both lines because 断桥残雪 also contains 断桥, so the wait is for two rows
        // in a visible list.
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                ListView list = (ListView) a.findViewById(R.id.baidu_popup_view_listview);
                return list != null && list.isShown() && list.getCount() == 2;
            }
        });
        ListView list = (ListView) a.findViewById(R.id.baidu_popup_view_listview);
        View row = TestSupport.row(list, 1);
        // Picking row 1, the second place, makes its address the title.
        list.performItemClick(row, 1, 1);
        assertEquals("北山街9号", title(a));

        a.findViewById(R.id.rightbtn).performClick();
        Intent result = shadowOf(a).getResultIntent();
        assertEquals("北山街9号", result.getStringExtra("address"));
        // Here the tolerance is 0.0001, tight enough to tell the chosen place's 30.2600 from the
        // first place's 30.2590.
        assertEquals(30.26, Double.parseDouble(result.getStringExtra("latitude")), 0.0001);
        assertEquals(120.153, Double.parseDouble(result.getStringExtra("longitude")), 0.0001);
    }

    @Test
    public void aBroadcastPlaceIsShownWithoutLocating() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaiduMapActivity.class);
        // type 1 together with lon, lat and addrName makes the screen show that place. No location
        // properties are set in this test.
        intent.putExtra("type", 1);
        intent.putExtra("lon", "120.1");
        intent.putExtra("lat", "30.2");
        intent.putExtra("addrName", "Broken Bridge");
        Activity a = Robolectric.buildActivity(BaiduMapActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Broken Bridge", title(a));
        // The map centre, read from the map status, must equal the given coordinates to within
        // 1e-6.
        LatLng centre = ((MapView) a.findViewById(R.id.baidu_mapview)).getMap().getMapStatus().target;
        assertEquals(30.2, centre.latitude, 1e-6);
        assertEquals(120.1, centre.longitude, 1e-6);
    }
}

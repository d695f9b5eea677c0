/*
 * Checks the nearby screen, which takes its location from the location.lat, location.lng and
 * location.city system properties and asks for local groups by area name (GET_LOCAL_GROUPS) and
 * local guides by coordinates (GET_LOCAL_USERS). Groups fill a grid and guides fill a list behind
 * a header row. Tapping a group image opens NearbyGroupActvity for that city, which pages its own
 * group list. Error replies, missing start dates, pull-down refresh and loading the next page are
 * covered too.
 */
package com.solvodex.lingyou.activity.mainui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.solvodex.lingyou.R;
import com.solvodex.lingyou.TestSupport;
import com.solvodex.lingyou.activity.mainui.home.activity.NearbyGroupActvity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import stubserver.PlatformServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 附近：定位后列出附近的团组和附近的领游。 */
@RunWith(RobolectricTestRunner.class)
public class NearByTest {

    /**
     * Clears the location properties after each test, since system properties outlive a test and
     * would feed the next one.
     */
    @After
    public void tearDown() {
        System.clearProperty("location.lat");
        System.clearProperty("location.lng");
        System.clearProperty("location.city");
    }

    /**
     * Reads the text of one TextView inside a list or grid row.
     */
    private static String cell(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void nearbyShowsGroupsAndGuidesAroundTheLocation() throws Exception {
        System.setProperty("location.lat", "30.25");
        System.setProperty("location.lng", "120.15");
        System.setProperty("location.city", "杭州");
        PlatformServer server = TestSupport.server();
        server.answer("GET_LOCAL_GROUPS", "{\"retCode\":\"0\",\"result\":{\"result\":["
                + "{\"actiId\":\"a1\",\"actiTitle\":\"西湖一日游\",\"actiNum\":\"12\",\"imgUrl\":\"\",\"startArea\":\"杭州\",\"startTime\":\"2016-05-01\"},"
                + "{\"actiId\":\"a2\",\"actiTitle\":\"千岛湖\",\"actiNum\":\"8\",\"imgUrl\":\"\",\"startArea\":\"淳安\",\"startTime\":\"2016-06-02\"}]}}");
        server.answer("GET_LOCAL_USERS", "{\"retCode\":\"0\",\"result\":{\"totalPageCount\":1,\"currentPageNo\":1,\"result\":["
                + "{\"userId\":\"g1\",\"userName\":\"王导\",\"sex\":\"0\",\"level\":\"3\",\"range\":\"2500\",\"loginTime\":\"1小时前\","
                + "\"imgUrl\":\"http://127.0.0.1:1/a.png\",\"startTime\":\"2016-05-01\",\"days\":\"2\",\"areaDesc\":\"杭州-乌镇\"},"
                + "{\"userId\":\"g2\",\"userName\":\"李导\",\"sex\":\"1\",\"level\":\"1\",\"range\":\"800\",\"loginTime\":\"刚刚\",\"imgUrl\":\"\"}]}}");

        Activity a = TestSupport.start(NearByActivity.class, TestSupport.intent(NearByActivity.class));
        // The city property goes out as areaName, and the latitude as lat.
        assertEquals("杭州", TestSupport.waitForRequest(server, "GET_LOCAL_GROUPS").params.get("areaName"));
        assertEquals("30.25", TestSupport.waitForRequest(server, "GET_LOCAL_USERS").params.get("lat"));
        final ListView guides = (ListView) a.findViewById(R.id.listview_nearby);
        final GridView groups = (GridView) a.findViewById(R.id.group_gridView);
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return guides.getCount() == 3 && groups.getCount() == 2; // 头部加两位领游；两个团组
            }
        });
        assertEquals("千岛湖", cell(TestSupport.row(groups, 1), R.id.groupName));
        // The start date 2016-06-02 is shown as month-day without leading zeros.
        assertEquals("6-2", cell(TestSupport.row(groups, 1), R.id.startTime));
        // 点团组的图片打开该城市附近的团组，画出各行
        TestSupport.row(groups, 1).findViewById(R.id.gallery_item_image).performClick();
        // The started intent is replayed into a real NearbyGroupActvity, whose row is expected to
        // show the title, the full date, the count with 人, and 进入.
        Activity near = TestSupport.start(NearbyGroupActvity.class, shadowOf(a).getNextStartedActivity());
        TestSupport.waitFor(TestSupport.shows(near.findViewById(R.id.group_listview), "千岛湖|2016-06-02|8人|进入"));

        // Row 0 is the header, so the guides start at row 1.
        View first = TestSupport.row(guides, 1);
        assertEquals("王导", cell(first, R.id.guidename));
        // range is in metres and shown in whole kilometres rounded down: 2500 gives 2km, and 800
        // below gives 0km.
        assertEquals("2km", cell(first, R.id.range));
        assertEquals("2天", cell(first, R.id.days));
        View second = TestSupport.row(guides, 2);
        assertEquals("李导", cell(second, R.id.guidename));
        assertEquals("0km", cell(second, R.id.range));
    }

    /** 团组应答出错（没有 result）时照样列出领游；没写出发日期的行程和团组也画出行 */
    @Test
    public void groupErrorReplyAndEmptyStartTimesStillShowTheLists() throws Exception {
        System.setProperty("location.lat", "30.25");
        System.setProperty("location.lng", "120.15");
        System.setProperty("location.city", "杭州");
        PlatformServer server = TestSupport.server();
        server.answer("GET_LOCAL_GROUPS", "{\"retCode\":\"1\",\"retMsg\":\"查询失败\"}");
        server.answer("GET_LOCAL_USERS", "{\"retCode\":\"0\",\"result\":{\"totalPageCount\":1,\"currentPageNo\":1,\"result\":["
                + "{\"userId\":\"g1\",\"userName\":\"王导\",\"sex\":\"0\",\"level\":\"3\",\"range\":\"2500\",\"loginTime\":\"刚刚\","
                + "\"imgUrl\":\"http://127.0.0.1:1/a.png\",\"startTime\":\"\",\"days\":\"2\",\"areaDesc\":\"杭州-乌镇\"}]}}");
        // The group reply has no result, yet the guide list must still be drawn.
        NearByActivity a = TestSupport.start(NearByActivity.class, TestSupport.intent(NearByActivity.class));
        TestSupport.waitFor(TestSupport.shows(a.findViewById(R.id.listview_nearby), "王导"));

        // 下拉刷新，这回的团组没写出发日期
        server.answer("GET_LOCAL_GROUPS", "{\"retCode\":\"0\",\"result\":{\"result\":["
                + "{\"actiId\":\"a1\",\"actiTitle\":\"西湖一日游\",\"actiNum\":\"12\",\"imgUrl\":\"\",\"startArea\":\"杭州\",\"startTime\":\"\"}]}}");
        // onHeaderRefresh is the pull-down callback; calling it with null fetches the groups
        // again, now with an empty start date.
        a.onHeaderRefresh(null);
        TestSupport.waitFor(TestSupport.shows(a.findViewById(R.id.group_gridView), "西湖一日游"));
    }

    /** 附近的团组：上拉要的是下一页，接在第一页后面；没写出发日期的团组也画出行 */
    @Test
    public void nearbyGroupsAppendTheNextPage() throws Exception {
        final PlatformServer server = TestSupport.server();
        server.answer("GET_LOCAL_GROUPS", "{\"retCode\":\"0\",\"result\":{\"result\":["
                + "{\"actiId\":\"a1\",\"actiTitle\":\"西湖一日游\",\"actiNum\":\"12\",\"imgUrl\":\"\",\"startTime\":\"2016-05-01\","
                + "\"currentPageNo\":1,\"totalPageCount\":2}]}}");
        // This screen takes its city from the cityName extra rather than from the location
        // properties.
        Intent intent = TestSupport.intent(NearbyGroupActvity.class).putExtra("cityName", "杭州");
        NearbyGroupActvity near = TestSupport.start(NearbyGroupActvity.class, intent);
        View list = near.findViewById(R.id.group_listview);
        TestSupport.waitFor(TestSupport.shows(list, "西湖一日游"));

        server.answer("GET_LOCAL_GROUPS", "{\"retCode\":\"0\",\"result\":{\"result\":["
                + "{\"actiId\":\"a2\",\"actiTitle\":\"千岛湖\",\"actiNum\":\"8\",\"imgUrl\":\"\",\"startTime\":\"\","
                + "\"currentPageNo\":2,\"totalPageCount\":2}]}}");
        // onFooterLoad is the pull-up callback; the first reply reported page 1 of 2, so another
        // page is due.
        near.onFooterLoad(null);
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Waiting on the request count rather than on the last request avoids reading the
                // first page's record.
                return TestSupport.count(server, "GET_LOCAL_GROUPS") == 2;
            }
        });
        assertEquals("2", server.last("GET_LOCAL_GROUPS").params.get("pageNo"));
        TestSupport.waitFor(TestSupport.shows(list, "千岛湖"));
        // The first page stays in the list, so page 2 is appended rather than replacing it.
        assertTrue(TestSupport.texts(list).contains("西湖一日游"));
    }
}

/*
 * Writes two notices for user u1 through DataDBDao and then opens SystemInformActivity. The test
 * checks that both notices are listed and the empty-page layout is hidden. Tapping the notice
 * titled 微广播 fetches its details with GET_PUSHINFO by pushId and starts TinyBroadCastActivity.
 * That page is built from the same Intent and checked for title, time-and-name line, content,
 * image grid, and the location button, which starts BaiduMapActivity with the reply's coordinates
 * and place name. The second test stores nothing and expects the empty page.
 */
package com.solvodex.lingyou.activity.meui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.solvodex.lingyou.R;
import com.solvodex.lingyou.TestSupport;
import com.solvodex.lingyou.activity.guideui.BaiduMapActivity;
import com.solvodex.lingyou.bean.SystemInformBean;
import com.solvodex.lingyou.db.DataDBDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import stubserver.PlatformServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 手机上存的通知：列出两条，点微广播通知时取详情（GET_PUSHINFO）并在微广播页显示。 */
@RunWith(RobolectricTestRunner.class)
public class SystemInformTest {

    @Test
    public void broadcastNoticeOpensTheTinyBroadcast() throws Exception {
        PlatformServer server = TestSupport.server("u1");
        server.answer("GET_PUSHINFO", "{\"retCode\":\"0\",\"result\":{\"userId\":\"g7\",\"userName\":\"王导\","
                + "\"actiTitle\":\"西湖一日游\",\"msgContent\":\"明早八点集合\",\"createTime\":\"2026-05-01 20:00\","
                + "\"imgUrl1\":\"http://127.0.0.1/1.png\",\"imgUrl2\":\"\",\"imgUrl3\":\"http://127.0.0.1/3.png\","
                + "\"lon\":\"120.1\",\"lat\":\"30.2\",\"addrName\":\"断桥\"}}");
        // The rows are written before the activity starts, so its first load already finds them.
        // createTable runs first so the table exists for the inserts.
        DataDBDao dao = new DataDBDao(RuntimeEnvironment.getApplication());
        dao.createTable();
        SystemInformBean notice = new SystemInformBean();
        notice.setUserid("u1");
        notice.setPushid("p1");
        notice.setMsgtype(3);
        notice.setTitle("微广播");
        notice.setContent("明早八点集合");
        dao.insertInform(notice);
        // A second notice with pushid p0 gives the list two rows, so the test must pick which row
        // to tap.
        SystemInformBean older = new SystemInformBean();
        older.setUserid("u1");
        older.setPushid("p0");
        older.setMsgtype(3);
        older.setTitle("集合通知");
        older.setContent("下午两点出发");
        dao.insertInform(older);

        final Activity activity = Robolectric.buildActivity(SystemInformActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.systeminform_listview);
        TestSupport.waitAdapter(list, 2);
        // Row order is not fixed by the test, so the text of both rows is joined and searched for
        // one notice's title and the other's content.
        String rows = TestSupport.texts(TestSupport.row(list, 0)) + TestSupport.texts(TestSupport.row(list, 1));
        assertTrue(rows, rows.contains("微广播") && rows.contains("下午两点出发"));
        assertEquals(View.GONE, activity.findViewById(R.id.notify_nodata_relative).getVisibility());

        // The 微广播 row is found at run time, so the tap hits notice p1 whatever order the list
        // uses.
        int tapped = TestSupport.texts(TestSupport.row(list, 0)).contains("微广播") ? 0 : 1;
        list.performItemClick(TestSupport.row(list, tapped), tapped, tapped);
        assertEquals("p1", TestSupport.waitForRequest(server, "GET_PUSHINFO").params.get("pushId"));
        // peekNextStartedActivity looks without consuming, so the following getNextStartedActivity
        // still returns the same Intent.
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(activity).peekNextStartedActivity() != null;
            }
        });
        Intent broadcast = shadowOf(activity).getNextStartedActivity();
        assertEquals(TinyBroadCastActivity.class.getName(), broadcast.getComponent().getClassName());

        Activity tiny = Robolectric.buildActivity(TinyBroadCastActivity.class, broadcast).setup().get();
        assertEquals("西湖一日游", ((TextView) tiny.findViewById(R.id.tinybroadcast_title)).getText().toString());
        // The reply's createTime and userName are joined with two spaces.
        assertEquals("2026-05-01 20:00  王导", ((TextView) tiny.findViewById(R.id.tinybroadcast_time_and_name)).getText().toString());
        assertEquals("明早八点集合", ((TextView) tiny.findViewById(R.id.tinybroadcast_content)).getText().toString());
        GridView images = (GridView) tiny.findViewById(R.id.tinybroadcast_gridview);
        // The reply has three image URLs, one of them empty, and the grid is awaited at two
        // entries, one for each non-empty URL.
        TestSupport.waitAdapter(images, 2);
        assertNotNull(TestSupport.row(images, 1).findViewById(R.id.iv_tiny_broadcast_img));

        tiny.findViewById(R.id.tinybroadcast_locbtn).performClick();
        Intent map = shadowOf(tiny).getNextStartedActivity();
        assertEquals(BaiduMapActivity.class.getName(), map.getComponent().getClassName());
        // The lon and addrName values come from the GET_PUSHINFO reply and pass through the
        // broadcast page's Intent to the map.
        assertEquals("120.1", map.getStringExtra("lon"));
        assertEquals("断桥", map.getStringExtra("addrName"));
    }

    @Test
    public void noNoticesShowsTheEmptyPage() {
        // No notices are inserted, so the placeholder is visible as soon as setup returns.
        TestSupport.server("u1");
        Activity activity = Robolectric.buildActivity(SystemInformActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.notify_nodata_relative).getVisibility());
    }
}

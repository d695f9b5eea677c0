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
import static org.robolectric.Shadows.shadowOf;

/** The notices kept on the phone: a broadcast notice is fetched (GET_PUSHINFO) and shown as a tiny broadcast. */
@RunWith(RobolectricTestRunner.class)
public class SystemInformTest {

    @Test
    public void broadcastNoticeOpensTheTinyBroadcast() throws Exception {
        PlatformServer server = TestSupport.server("u1");
        server.answer("GET_PUSHINFO", "{\"retCode\":\"0\",\"result\":{\"userId\":\"g7\",\"userName\":\"王导\","
                + "\"actiTitle\":\"西湖一日游\",\"msgContent\":\"明早八点集合\",\"createTime\":\"2026-05-01 20:00\","
                + "\"imgUrl1\":\"http://127.0.0.1/1.png\",\"imgUrl2\":\"\",\"imgUrl3\":\"http://127.0.0.1/3.png\","
                + "\"lon\":\"120.1\",\"lat\":\"30.2\",\"addrName\":\"断桥\"}}");
        DataDBDao dao = new DataDBDao(RuntimeEnvironment.getApplication());
        dao.createTable();
        SystemInformBean notice = new SystemInformBean();
        notice.setUserid("u1");
        notice.setPushid("p1");
        notice.setMsgtype(3);
        notice.setTitle("微广播");
        notice.setContent("明早八点集合");
        dao.insertInform(notice);

        final Activity activity = Robolectric.buildActivity(SystemInformActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.systeminform_listview);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(View.GONE, activity.findViewById(R.id.notify_nodata_relative).getVisibility());

        list.performItemClick(null, 0, 0);
        assertEquals("p1", TestSupport.waitForRequest(server, "GET_PUSHINFO").params.get("pushId"));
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
        assertEquals("2026-05-01 20:00  王导", ((TextView) tiny.findViewById(R.id.tinybroadcast_time_and_name)).getText().toString());
        assertEquals("明早八点集合", ((TextView) tiny.findViewById(R.id.tinybroadcast_content)).getText().toString());
        assertEquals(2, ((GridView) tiny.findViewById(R.id.tinybroadcast_gridview)).getAdapter().getCount());

        tiny.findViewById(R.id.tinybroadcast_locbtn).performClick();
        Intent map = shadowOf(tiny).getNextStartedActivity();
        assertEquals(BaiduMapActivity.class.getName(), map.getComponent().getClassName());
        assertEquals("120.1", map.getStringExtra("lon"));
        assertEquals("断桥", map.getStringExtra("addrName"));
    }

    @Test
    public void noNoticesShowsTheEmptyPage() {
        TestSupport.server("u1");
        Activity activity = Robolectric.buildActivity(SystemInformActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.notify_nodata_relative).getVisibility());
    }
}

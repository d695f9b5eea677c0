/*
 * Drives the user card screen against a local PlatformServer. The card first loads a profile for
 * the id given to TestSupport.server. Once the profile is shown and 200 ms pass on the main
 * looper, it loads the card owner's trips by otherId. The first test checks how profile fields and
 * trip rows are formatted, and that follow sends ADD_FRIEND and shows a toast. The second checks
 * that a trip list with more pages offers load more and asks for page 2.
 */
package com.solvodex.lingyou.activity.msgui;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.solvodex.lingyou.R;
import com.solvodex.lingyou.TestSupport;
import com.solvodex.lingyou.activity.msgui.activity.UserCardActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.Callable;

import stubserver.PlatformServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** 名片：别人的资料、行程列表，关注。 */
@RunWith(RobolectricTestRunner.class)
public class UserCardTest {

    /**
     * JUnit runs this after each test whether it passed or failed, so every test here ends with
     * TestSupport.signOut.
     */
    @After
    public void tearDown() {
        TestSupport.signOut();
    }

    /**
     * Reads the text of the TextView with the given id under v; a null lookup or a view that is
     * not a TextView makes this throw rather than return.
     */
    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void cardShowsTheProfileAndTripsAndFollows() throws Exception {
        PlatformServer server = TestSupport.server("u1");
        // The raw level "3" and workYears "201503" are what the later asserts see rendered as "V3"
        // and "2015年3月".
        server.answer("GET_USERDESC", "{\"retCode\":\"0\",\"result\":{\"userName\":\"王导\",\"icon2\":\"\",\"sex\":\"0\","
                + "\"level\":\"3\",\"language\":\"英语\",\"workYears\":\"201503\",\"subState\":\"0\"}}");
        // One page of two trips (currentPageNo 1 of totalPageNo 1); the second trip is what row 1
        // is checked against.
        server.answer("GET_ACTILIST", "{\"retCode\":\"0\",\"currentPageNo\":1,\"totalPageNo\":1,\"result\":["
                + "{\"id\":\"a1\",\"actiTitle\":\"西湖一日游\",\"startTime\":\"2016-05-01 08:00\",\"imgUrl2\":\"\"},"
                + "{\"id\":\"a2\",\"actiTitle\":\"千岛湖\",\"startTime\":\"2016-06-02 09:00\",\"imgUrl2\":\"\"}]}");
        server.answer("ADD_FRIEND", "{\"retCode\":\"0\"}");
        final Activity a = TestSupport.start(UserCardActivity.class,
                TestSupport.intent(UserCardActivity.class).putExtra("otherId", "g1"));
        // The profile request carries the test's own id u1 as openId, not the otherId g1 of the
        // card being viewed.
        assertEquals("u1", TestSupport.waitForRequest(server, "GET_USERDESC").params.get("openId"));
        // The scroll view turning visible is the sign that the profile answer has been applied;
        // the trip request follows only after that and the delay below.
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return a.findViewById(R.id.scrollView1).getVisibility() == View.VISIBLE;
            }
        });
        // 资料显示 200 毫秒后才请求行程
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // Unlike the profile request, the trip request names the card owner g1, as userId.
        assertEquals("g1", TestSupport.waitForRequest(server, "GET_ACTILIST").params.get("userId"));
        final ListView trips = (ListView) a.findViewById(R.id.list_act);
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return trips.getAdapter().getCount() == 2;
            }
        });
        assertEquals("王导", text(a.findViewById(android.R.id.content), R.id.tv_user_name));
        // The level "3" from the answer is shown with a V prefix.
        assertEquals("V3", text(a.findViewById(android.R.id.content), R.id.tv_level));
        // workYears "201503" is split into year 2015 and month 03 and shown as "2015年3月", without
        // the month's leading zero.
        assertEquals("2015年3月", text(a.findViewById(android.R.id.content), R.id.tv_date_time));
        assertEquals(View.VISIBLE, a.findViewById(R.id.btn_reward).getVisibility());
        View second = TestSupport.row(trips, 1);
        // In this row the date view holds the trip title, and the time view holds only the date
        // part of startTime "2016-06-02 09:00".
        assertEquals("千岛湖", text(second, R.id.tv_user_act_date));
        assertEquals("2016-06-02", text(second, R.id.tv_user_act_time));

        // Tapping follow sends ADD_FRIEND for the card owner g1; the success toast is awaited
        // because the answer is handled only after the request returns.
        a.findViewById(R.id.ll_user_attention).performClick();
        assertEquals("g1", TestSupport.waitForRequest(server, "ADD_FRIEND").params.get("openId"));
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "关注成功".equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    /** 导游的行程多于一页：行程列表下的“加载更多”请求下一页行程。 */
    @Test
    public void loadMoreUnderTheTripsAsksForTheNextTripPage() throws Exception {
        PlatformServer server = TestSupport.server("u1");
        server.answer("GET_USERDESC", "{\"retCode\":\"0\",\"result\":{\"userName\":\"王导\",\"icon2\":\"\",\"sex\":\"0\","
                + "\"level\":\"3\",\"language\":\"英语\",\"workYears\":\"201503\",\"subState\":\"0\"}}");
        // The first page reports totalPageNo 2, which is what makes the list offer load more.
        server.answer("GET_ACTILIST", "{\"retCode\":\"0\",\"currentPageNo\":1,\"totalPageNo\":2,\"result\":["
                + "{\"id\":\"a1\",\"actiTitle\":\"西湖一日游\",\"startTime\":\"2016-05-01 08:00\",\"imgUrl2\":\"\"}]}");
        final Activity a = TestSupport.start(UserCardActivity.class,
                TestSupport.intent(UserCardActivity.class).putExtra("otherId", "g1"));
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return a.findViewById(R.id.scrollView1).getVisibility() == View.VISIBLE;
            }
        });
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        ListView trips = (ListView) a.findViewById(R.id.list_act);
        TestSupport.waitFor(TestSupport.shows(trips, "西湖一日游"));
        // The page-2 answer is registered before the click, so the request that load more sends
        // gets it.
        server.answer("GET_ACTILIST", "{\"retCode\":\"0\",\"currentPageNo\":2,\"totalPageNo\":2,\"result\":["
                + "{\"id\":\"a2\",\"actiTitle\":\"千岛湖\",\"startTime\":\"2016-06-02 09:00\",\"imgUrl2\":\"\"}]}");
        // The load more button is found inside the ListView's own view tree, not elsewhere on the
        // page.
        View more = trips.findViewById(R.id.btn_load_more);
        assertEquals(View.VISIBLE, more.getVisibility());
        more.performClick();
        TestSupport.waitFor(TestSupport.shows(trips, "千岛湖"));
        // server.last gives the most recent GET_ACTILIST, which is the one load more sent.
        assertEquals("2", server.last("GET_ACTILIST").params.get("pageNo"));
    }
}

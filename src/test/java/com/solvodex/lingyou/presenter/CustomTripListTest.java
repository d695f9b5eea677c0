/*
 * Each test calls TestSupport.server with "g7", sets MyApplication.userType to "2", adds a new
 * SubscribeTravelFragment to a MainActivity, and answers CUSTOM_TRIP_LIST. The tests cover three
 * cases: the first-page request and its row text, fetching a second page and then returning
 * through pause and resume, and a refused take-order. Each test ends by calling
 * TestSupport.signOut.
 */
package com.solvodex.lingyou.presenter;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.ListView;

import com.solvodex.lingyou.MainActivity;
import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.TestSupport;
import com.solvodex.lingyou.fragment.main.SubscribeTravelFragment;
import com.solvodex.lingyou.hux.ui.ChatActivity;
import com.solvodex.lingyou.view.define.SwipyRefreshLayoutDirection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.PlatformServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

/** 主页订阅页（SubscribeTravelFragment）加载的定制行程列表：服务者看到替身给的行程。 */
@RunWith(RobolectricTestRunner.class)
public class CustomTripListTest {

    @Test
    public void serverUserSeesTheCustomTrips() throws Exception {
        // The "g7" given here is the guideId expected in the list request.
        PlatformServer server = TestSupport.server("g7");
        // userType is a static field, so it is set before the fragment is created.
        MyApplication.userType = "2";
        server.answer("CUSTOM_TRIP_LIST", "{\"retCode\":\"0\",\"currentPageNo\":1,\"totalPageNo\":1,\"result\":["
                + "{\"userName\":\"小周\",\"endCity\":\"上海|苏州\",\"tripDays\":\"3\",\"acceptState\":\"1\"}]}");
        // 没有页面放入这个 fragment；它把宿主当作 MainActivity 用，就放进程序的主页
        MainActivity main = TestSupport.start(MainActivity.class, TestSupport.intent(MainActivity.class));
        SubscribeTravelFragment page = new SubscribeTravelFragment();
        // commitNow attaches the fragment at once, so getView below is not null.
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        PlatformServer.Recorded r = TestSupport.waitForRequest(server, "CUSTOM_TRIP_LIST");
        // The first request carries guideId "g7", pageNo "1" and pageSize "10".
        assertEquals("g7", r.params.get("guideId"));
        assertEquals("1", r.params.get("pageNo"));
        assertEquals("10", r.params.get("pageSize"));
        // In the expected text, endCity's '|' becomes '、' and tripDays 3 becomes "3天".
        TestSupport.waitFor(TestSupport.shows(page.getView(), "小周|上海、苏州|3天"));
        TestSupport.signOut();
    }

    @Test
    public void returningAfterPageTwoAsksForPageOneAgain() throws Exception {
        PlatformServer server = TestSupport.server("g7");
        MyApplication.userType = "2";
        // totalPageNo 2 leaves a second page for the bottom refresh to fetch.
        server.answer("CUSTOM_TRIP_LIST", "{\"retCode\":\"0\",\"currentPageNo\":1,\"totalPageNo\":2,\"result\":[{\"userName\":\"小周\"}]}");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, TestSupport.intent(MainActivity.class)).setup();
        SubscribeTravelFragment page = new SubscribeTravelFragment();
        main.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        TestSupport.waitFor(TestSupport.shows(page.getView(), "小周"));
        // 上拉取到第 2 页，再去别的页面后回来：重取第 1 页（它清空列表），不再把第 2 页追加一遍
        server.answer("CUSTOM_TRIP_LIST", "{\"retCode\":\"0\",\"currentPageNo\":2,\"totalPageNo\":2,\"result\":[{\"userName\":\"小李\"}]}");
        // A BOTTOM refresh is the pull-up that asks for the next page.
        page.onRefresh(SwipyRefreshLayoutDirection.BOTTOM);
        TestSupport.waitFor(TestSupport.shows(page.getView(), "小李"));
        // Clearing the recorded requests means the wait below sees only the request sent after
        // resume.
        server.reset();
        // Pausing and resuming stands for leaving the page and coming back.
        main.pause().resume();
        assertEquals("1", TestSupport.waitForRequest(server, "CUSTOM_TRIP_LIST").params.get("pageNo"));
        TestSupport.signOut();
    }

    @Test
    public void refusedAcceptShowsTheServerMessageAndOpensNoChat() throws Exception {
        PlatformServer server = TestSupport.server("g7");
        MyApplication.userType = "2";
        server.answer("CUSTOM_TRIP_LIST", "{\"retCode\":\"0\",\"currentPageNo\":1,\"totalPageNo\":1,\"result\":["
                + "{\"userName\":\"小周\",\"userId\":\"c1\",\"orderNo\":\"o1\",\"acceptState\":\"1\"}]}");
        // retCode "1" is a refused accept, and its retMsg is expected as a toast.
        server.answer("ACCEPT_TRIP", "{\"retCode\":\"1\",\"retMsg\":\"订单已被接走\"}");
        MainActivity main = TestSupport.start(MainActivity.class, TestSupport.intent(MainActivity.class));
        SubscribeTravelFragment page = new SubscribeTravelFragment();
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        ListView list = (ListView) page.getView().findViewById(R.id.home_server_lv);
        TestSupport.waitAdapter(list, 1);
        TestSupport.row(list, 0).findViewById(R.id.needs_list_item_take_order).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The accept request must carry the row's orderNo "o1".
        assertEquals("o1", TestSupport.waitForRequest(server, "ACCEPT_TRIP").params.get("orderNo"));
        TestSupport.waitFor(() -> ShadowToast.showedToast("订单已被接走"));
        // Drains every queued activity intent and checks that none opens ChatActivity; an intent
        // without a component is compared as null.
        for (Intent next; (next = shadowOf(main).getNextStartedActivity()) != null; ) {
            assertNotEquals(ChatActivity.class.getName(), next.getComponent() == null ? null : next.getComponent().getClassName());
        }
        TestSupport.signOut();
    }
}

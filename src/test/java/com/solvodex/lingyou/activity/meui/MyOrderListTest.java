package com.solvodex.lingyou.activity.meui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.ab.view.pullview.AbPullToRefreshView;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import stubserver.PlatformServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The tourist's order list ("which" 1) as the order screens open it: pages and order details. */
@RunWith(RobolectricTestRunner.class)
public class MyOrderListTest {

    private static final String PAGE = "{\"retCode\":\"0\",\"retMsg\":\"ok\",\"totalPageNo\":\"2\",\"currentPageNo\":\"%d\","
            + "\"result\":[{\"orderNo\":\"A%d\",\"orderState\":\"1\",\"totalAmount\":\"10000\"}]}";

    @Test
    public void ordersArePagedAndOpenTheirDetail() throws Exception {
        PlatformServer server = TestSupport.server("u1");
        server.answer("GET_USER_ORDERLIST", String.format(PAGE, 1, 1));
        Intent intent = new Intent().putExtra("which", 1);
        final Activity activity = Robolectric.buildActivity(MyOrderListActivity.class, intent).setup().get();

        assertEquals("u1", TestSupport.waitForRequest(server, "GET_USER_ORDERLIST").params.get("userId"));
        final ListView list = (ListView) activity.findViewById(R.id.yuedan_listview);
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getCount() == 2; // one order and the footer row
            }
        });

        server.reset();
        server.answer("GET_USER_ORDERLIST", String.format(PAGE, 2, 2));
        AbPullToRefreshView pull = (AbPullToRefreshView) activity.findViewById(R.id.yuedan_mPullRefreshView);
        ((MyOrderListActivity) activity).onFooterLoad(pull);
        PlatformServer.Recorded more = TestSupport.waitForRequest(server, "GET_USER_ORDERLIST");
        assertEquals("2", more.params.get("pageNo"));
        assertEquals("1", more.params.get("orderType"));
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getCount() == 3;
            }
        });

        // Past the last page nothing is asked for.
        ((MyOrderListActivity) activity).onFooterLoad(pull);
        assertEquals("已经到最后一条数据了", ShadowToast.getTextOfLatestToast());

        list.performItemClick(null, 1, 1);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(MyOrderListDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("A2", detail.getStringExtra("orderNo"));
        assertEquals(1, detail.getIntExtra("which", 0));
    }

    @Test
    public void noOrdersShowsTheEmptyPage() throws Exception {
        PlatformServer server = TestSupport.server("u1");
        server.answer("GET_USER_ORDERLIST", "{\"retCode\":\"0\",\"retMsg\":\"ok\",\"result\":[]}");
        final Activity activity = Robolectric.buildActivity(MyOrderListActivity.class,
                new Intent().putExtra("which", 2)).setup().get();

        assertEquals("u1", TestSupport.waitForRequest(server, "GET_USER_ORDERLIST").params.get("guideId"));
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.findViewById(R.id.yuedan_nostroke).getVisibility() == View.VISIBLE;
            }
        });
        assertEquals(View.GONE, activity.findViewById(R.id.yuedan_mPullRefreshView).getVisibility());
    }
}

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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 游客的订单列表（"which" 为 1，下单页打开它的方式）：分页加载，点一条打开订单详情。 */
@RunWith(RobolectricTestRunner.class)
public class MyOrderListTest {

    private static final String PAGE = "{\"retCode\":\"0\",\"retMsg\":\"ok\",\"totalPageNo\":\"2\",\"currentPageNo\":\"%d\","
            + "\"result\":[{\"orderNo\":\"A%2$d\",\"title\":\"订单%2$d\",\"orderState\":\"1\",\"totalAmount\":\"10000\"}]}";

    @Test
    public void ordersArePagedAndOpenTheirDetail() throws Exception {
        PlatformServer server = TestSupport.server("u1");
        server.answer("GET_USER_ORDERLIST", String.format(PAGE, 1, 1));
        Intent intent = new Intent().putExtra("which", 1);
        final Activity activity = Robolectric.buildActivity(MyOrderListActivity.class, intent).setup().get();

        assertEquals("u1", TestSupport.waitForRequest(server, "GET_USER_ORDERLIST").params.get("userId"));
        final ListView list = (ListView) activity.findViewById(R.id.yuedan_listview);
        TestSupport.waitAdapter(list, 2); // 一条订单和页脚

        server.reset();
        server.answer("GET_USER_ORDERLIST", String.format(PAGE, 2, 2));
        AbPullToRefreshView pull = (AbPullToRefreshView) activity.findViewById(R.id.yuedan_mPullRefreshView);
        ((MyOrderListActivity) activity).onFooterLoad(pull);
        PlatformServer.Recorded more = TestSupport.waitForRequest(server, "GET_USER_ORDERLIST");
        assertEquals("2", more.params.get("pageNo"));
        assertEquals("1", more.params.get("orderType"));
        TestSupport.waitAdapter(list, 3);
        String second = TestSupport.texts(TestSupport.row(list, 1));
        assertTrue(second, second.contains("订单2") && second.contains("￥100"));

        // 已是最后一页，不再请求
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

/*
 * Covers the two-tab order screen and its detail screen against stub order-list and order replies.
 * Tab 0 lists route orders, with orderType "2", as soon as the screen opens. Tab 1 lists guide
 * orders, with orderType "1", only once its tab is clicked. The list helper reaches a tab's
 * ListView through the ViewPager's children. Other tests check the guide side's received orders
 * and its row buttons, and that amounts in cents keep their fraction on list rows and on the
 * detail screen. The last test opens the detail from push extras and checks that the same order is
 * fetched again after recreation.
 */
package com.solvodex.lingyou.activity.meui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;

import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.TestSupport;
import com.tencent.android.tpush.XGPushBaseReceiver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubserver.PlatformServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 分两栏的订单页（游客一方）：线路订单先加载，切到达人订单时再加载，点一条打开订单详情。 */
@RunWith(RobolectricTestRunner.class)
public class MyOrderTest {

    /**
     * %1$s prefixes the two order numbers and %2$s prefixes the titles. So ("R", "西湖线路") gives R1
     * and R2 titled 西湖线路一 and 西湖线路二. The totals 20000 and 30000 are in cents.
     */
    private static final String ORDERS = "{\"retCode\":\"0\",\"totalPageNo\":\"1\",\"currentPageNo\":\"1\",\"result\":["
            + "{\"orderNo\":\"%1$s1\",\"title\":\"%2$s一\",\"state\":\"1\",\"orderTime\":\"2026-04-20 10:00:00\",\"outTime\":\"2026-04-21 10:00:00\",\"totalAmount\":\"20000\",\"amount\":\"10000\",\"startDate\":\"20260501\"},"
            + "{\"orderNo\":\"%1$s2\",\"title\":\"%2$s二\",\"state\":\"4\",\"orderTime\":\"2026-04-20 11:00:00\",\"outTime\":\"2026-04-21 11:00:00\",\"totalAmount\":\"30000\",\"amount\":\"10000\",\"startDate\":\"20260502\"}]}";

    @After
    public void tearDown() {
        TestSupport.signOut();
    }

    /** 第 page 页（画出后）里的订单列表 */
    private static ListView list(Activity activity, int page) {
        // The tab's page must already be a child of the ViewPager, so tab 1 is only reachable
        // after its tab has been clicked.
        return (ListView) TestSupport.row((ViewGroup) activity.findViewById(R.id.yuedan_viewpager), page).findViewById(R.id.yuedan_listview);
    }

    @Test
    public void bothTabsListTheirOrders() throws Exception {
        PlatformServer server = TestSupport.server("u1");
        server.answer("GET_USER_ORDERLIST", String.format(ORDERS, "R", "西湖线路"));
        Activity activity = TestSupport.start(MyOrderActivity.class, TestSupport.intent(MyOrderActivity.class)
                .putExtra("which", 1).putExtra("type", "1").putExtra("title", "我的订单"));
        PlatformServer.Recorded r = TestSupport.waitForRequest(server, "GET_USER_ORDERLIST");
        // The route tab loads first, with orderType "2".
        assertEquals("2", r.params.get("orderType"));
        assertEquals("u1", r.params.get("userId"));
        ListView routes = list(activity, 0);
        TestSupport.waitAdapter(routes, 3); // 两条订单和页脚
        String row = TestSupport.texts(TestSupport.row(routes, 1));
        // Row 1 is R2 with totalAmount 30000, shown as ￥300. Its state "4" row shows no rating
        // text on the traveller side.
        assertTrue(row, row.contains("西湖线路二") && row.contains("￥300") && !row.contains("评价"));

        server.reset();
        server.answer("GET_USER_ORDERLIST", String.format(ORDERS, "D", "达人陪游"));
        activity.findViewById(R.id.yuedan_darentab).performClick();
        // The guide tab is loaded only on the click, with orderType "1".
        assertEquals("1", TestSupport.waitForRequest(server, "GET_USER_ORDERLIST").params.get("orderType"));
        ListView guides = list(activity, 1);
        TestSupport.waitAdapter(guides, 3);
        assertTrue(TestSupport.texts(TestSupport.row(guides, 0)).contains("达人陪游一"));

        // Clicking guide row 0 opens MyOrderDetailActivity for D1 rather than the single-list
        // detail screen.
        guides.performItemClick(TestSupport.row(guides, 0), 0, 0);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(MyOrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("D1", detail.getStringExtra("orderNo"));
    }

    /** 导游一方（which=2）：按 guideId 取收到的订单，画出的行有订单号、下单时间和单价 */
    @Test
    public void receivedOrdersShowTheirNumbersAndTimes() throws Exception {
        PlatformServer server = TestSupport.server("g1");
        server.answer("GET_USER_ORDERLIST", String.format(ORDERS, "J", "接单线路"));
        Activity activity = TestSupport.start(MyOrderActivity.class, TestSupport.intent(MyOrderActivity.class)
                .putExtra("which", 2).putExtra("type", "1").putExtra("title", "我的接单"));
        // With which 2, signed in as "g1", the request carries guideId.
        assertEquals("g1", TestSupport.waitForRequest(server, "GET_USER_ORDERLIST").params.get("guideId"));
        ListView routes = list(activity, 0);
        TestSupport.waitAdapter(routes, 3);
        String row = TestSupport.texts(TestSupport.row(routes, 0));
        // texts appears to join each text with a trailing "|", so "拒绝|接单|" means reject and accept
        // appear next to each other in that order.
        assertTrue(row, row.contains("订单号：J1") && row.contains("下单时间：") && row.contains("接单线路一"));
        // 待接单的行只给拒绝和接单，不给确认服务和评价
        assertTrue(row, row.contains("拒绝|接单|") && !row.contains("确认服务") && !row.contains("评价"));
    }

    /** 金额以分计：12345 分的订单显示 ￥123.45，不丢零头 */
    @Test
    public void orderTotalKeepsItsCents() throws Exception {
        PlatformServer server = TestSupport.server("u1");
        server.answer("GET_USER_ORDERLIST", "{\"retCode\":\"0\",\"totalPageNo\":\"1\",\"currentPageNo\":\"1\",\"result\":["
                + "{\"orderNo\":\"R1\",\"title\":\"西湖线路\",\"state\":\"2\",\"orderTime\":\"2026-04-20 10:00:00\",\"outTime\":\"2026-04-21 10:00:00\",\"totalAmount\":\"12345\",\"amount\":\"12345\",\"startDate\":\"20260501\"}]}");
        Activity activity = TestSupport.start(MyOrderActivity.class, TestSupport.intent(MyOrderActivity.class)
                .putExtra("which", 1).putExtra("type", "1").putExtra("title", "我的订单"));
        ListView routes = list(activity, 0);
        TestSupport.waitAdapter(routes, 2);
        String row = TestSupport.texts(TestSupport.row(routes, 0));
        // 12345 cents must show as ￥123.45. Integer division by 100 would drop the 45.
        assertTrue(row, row.contains("￥123.45"));
    }

    /** 订单详情的金额以分计：12345 分显示 ￥123.45，不丢零头 */
    @Test
    public void detailKeepsTheCentsOfItsAmounts() throws Exception {
        PlatformServer server = TestSupport.server("u1");
        server.answer("GET_USER_ORDER", "{\"retCode\":\"0\",\"result\":{\"orderType\":\"2\",\"state\":\"1\",\"title\":\"西湖\","
                + "\"totalAmount\":\"24690\",\"amount\":\"12345\",\"nums\":\"2\",\"children\":\"0\",\"startDate\":\"20260501\",\"endDate\":\"20260503\"}}");
        Activity activity = TestSupport.start(MyOrderDetailActivity.class, TestSupport.intent(MyOrderDetailActivity.class)
                .putExtra("which", 1).putExtra("type", 2).putExtra("orderNo", "D1"));
        // totalAmount 24690 shows as ￥246.9, with no trailing zero.
        TestSupport.waitFor(TestSupport.shows(activity.findViewById(R.id.jiedan_route_totalprice), "￥246.9"));
        // The unit price 12345 shows as ￥123.45 per person times nums 2.
        assertEquals("￥123.45/人*2|", TestSupport.texts(activity.findViewById(R.id.jiedan_route_serviceprice)));
    }

    /** 点推送打开的订单详情（不带 extra）：取推送里的那一单，金额带小数也显示；页面重建后仍取这一单。 */
    @Test
    public void pushedOrderIsKeptWhenTheScreenIsRecreated() throws Exception {
        PlatformServer server = TestSupport.server("g1");
        String order = "{\"retCode\":\"0\",\"result\":{\"orderType\":\"1\",\"state\":\"1\",\"title\":\"西湖\","
                + "\"totalAmount\":\"30000.0\",\"amount\":\"10000.0\",\"startDate\":\"20260501\",\"endDate\":\"20260503\"}}";
        server.answer("GET_USER_ORDER", order);
        // 推送打开的页面从存储恢复服务器地址，像 StartActivity 那样先存下
        RuntimeEnvironment.getApplication().getSharedPreferences("LOAD_URL", Context.MODE_PRIVATE).edit()
                .putString("adapter_url", MyApplication.BASE_URL).commit();
        // There is no which or orderNo extra. The order number comes only from the push custom
        // content, here "P7".
        ActivityController<MyOrderDetailActivity> screen = Robolectric.buildActivity(MyOrderDetailActivity.class,
                TestSupport.intent(MyOrderDetailActivity.class).putExtra(XGPushBaseReceiver.EXTRA_MSG_ID, 61L)
                        .putExtra(XGPushBaseReceiver.EXTRA_CUSTOM_CONTENT, "{\"msgType\":\"11\",\"orderNo\":\"P7\"}")).setup();
        PlatformServer.Recorded r = TestSupport.waitForRequest(server, "GET_USER_ORDER");
        assertEquals("P7", r.params.get("orderNo"));
        // userType "2" is sent for this push-opened screen while signed in as "g1".
        assertEquals("2", r.params.get("userType"));
        TestSupport.waitFor(TestSupport.shows(screen.get().findViewById(R.id.jiedan_route_totalprice), "￥300"));

        server.reset();
        server.answer("GET_USER_ORDER", order);
        // After recreation the screen must fetch P7 again with userType "2", not lose the order
        // taken from the push.
        screen.recreate();
        r = TestSupport.waitForRequest(server, "GET_USER_ORDER");
        assertEquals("P7", r.params.get("orderNo"));
        assertEquals("2", r.params.get("userType"));
    }
}

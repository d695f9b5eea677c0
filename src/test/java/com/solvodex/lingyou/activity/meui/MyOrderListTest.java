/*
 * Covers the single-list order screen and its detail screen against stub replies for
 * GET_USER_ORDERLIST, GET_USER_ORDER and ADD_COMMENT. The "which" extra picks the side: 1 sends
 * userId and 2 sends guideId. Footer loads fetch further pages until totalPageNo is reached, and
 * an empty result swaps the list for the no-order view. Detail tests check the amount text and the
 * tourist rows, both on first load and after a payment-success broadcast. The rating test checks
 * that a refused comment does not leave its score in the reopened dialog.
 */
package com.solvodex.lingyou.activity.meui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.ab.view.pullview.AbPullToRefreshView;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.TestSupport;
import com.solvodex.lingyou.util.CustomDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import stubserver.PlatformServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 游客的订单列表（"which" 为 1，下单页打开它的方式）：分页加载，点一条打开订单详情。 */
@RunWith(RobolectricTestRunner.class)
public class MyOrderListTest {

    /**
     * The first argument fills currentPageNo via %d, and the second fills orderNo and title via
     * %2$d. So format(PAGE, 2, 2) gives page 2 with order "A2" titled "订单2". totalPageNo is fixed
     * at 2.
     */
    private static final String PAGE = "{\"retCode\":\"0\",\"retMsg\":\"ok\",\"totalPageNo\":\"2\",\"currentPageNo\":\"%d\","
            + "\"result\":[{\"orderNo\":\"A%2$d\",\"title\":\"订单%2$d\",\"orderState\":\"1\",\"totalAmount\":\"10000\"}]}";

    @Test
    public void ordersArePagedAndOpenTheirDetail() throws Exception {
        PlatformServer server = TestSupport.server("u1");
        server.answer("GET_USER_ORDERLIST", String.format(PAGE, 1, 1));
        Intent intent = new Intent().putExtra("which", 1);
        final Activity activity = Robolectric.buildActivity(MyOrderListActivity.class, intent).setup().get();

        // With which 1, the signed-in id "u1" goes out as userId.
        assertEquals("u1", TestSupport.waitForRequest(server, "GET_USER_ORDERLIST").params.get("userId"));
        final ListView list = (ListView) activity.findViewById(R.id.yuedan_listview);
        TestSupport.waitAdapter(list, 2); // 一条订单和页脚

        // The answer is registered again after the reset so the footer load gets the page-2 reply.
        server.reset();
        server.answer("GET_USER_ORDERLIST", String.format(PAGE, 2, 2));
        AbPullToRefreshView pull = (AbPullToRefreshView) activity.findViewById(R.id.yuedan_mPullRefreshView);
        ((MyOrderListActivity) activity).onFooterLoad(pull);
        PlatformServer.Recorded more = TestSupport.waitForRequest(server, "GET_USER_ORDERLIST");
        assertEquals("2", more.params.get("pageNo"));
        // orderType "1" here comes from which 1, not from any extra passed to this screen.
        assertEquals("1", more.params.get("orderType"));
        TestSupport.waitAdapter(list, 3);
        String second = TestSupport.texts(TestSupport.row(list, 1));
        // Pages add up: row 1 is the page-2 order, and its totalAmount 10000 is shown as ￥100, so
        // amounts are divided by 100.
        assertTrue(second, second.contains("订单2") && second.contains("￥100"));

        // 已是最后一页，不再请求
        ((MyOrderListActivity) activity).onFooterLoad(pull);
        assertEquals("已经到最后一条数据了", ShadowToast.getTextOfLatestToast());

        // Position 1 is the second order, so the detail intent must carry "A2" and pass which 1
        // through.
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

        // With which 2, the id goes out as guideId instead of userId.
        assertEquals("u1", TestSupport.waitForRequest(server, "GET_USER_ORDERLIST").params.get("guideId"));
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.findViewById(R.id.yuedan_nostroke).getVisibility() == View.VISIBLE;
            }
        });
        // The empty reply hides the pull-to-refresh list and shows the no-order view in its place.
        assertEquals(View.GONE, activity.findViewById(R.id.yuedan_mPullRefreshView).getVisibility());
    }

    /**
     * Only totalAmount varies between replies. touristTels and touristIdNums end with an empty
     * entry after "|", so the second tourist has neither phone nor id number.
     */
    private static final String DETAIL = "{\"retCode\":\"0\",\"result\":{\"orderType\":\"2\",\"state\":\"2\","
            + "\"totalAmount\":\"%s\",\"amount\":\"12000.0\",\"startDate\":\"20260501\",\"endDate\":\"20260501\",\"nums\":\"2\","
            + "\"touristAgeTypes\":\"1|1\",\"touristNames\":\"张三|李四\",\"touristTels\":\"13800000000|\",\"touristIdNums\":\"110|\"}}";

    /** 订单详情：金额带小数、最后一位出行人没填电话也照常显示，日历也排出；付款后重新加载，出行人不重复。 */
    @Test
    public void detailShowsDecimalAmountsAndEachTouristOnce() throws Exception {
        PlatformServer server = TestSupport.server("u1");
        server.answer("GET_USER_ORDER", String.format(DETAIL, "24000.0"));
        final Activity detail = TestSupport.start(MyOrderListDetailActivity.class,
                TestSupport.intent(MyOrderListDetailActivity.class).putExtra("which", 1).putExtra("orderNo", "O1"));
        final ViewGroup people = (ViewGroup) detail.findViewById(R.id.peoplemsg_layout);
        // The decimal string "24000.0" is expected as ￥240, so parsing must accept a fractional
        // part before dividing by 100.
        TestSupport.waitFor(TestSupport.shows(detail.findViewById(R.id.jiedan_route_totalprice), "￥240"));
        // Two rows for nums 2, even though the second tourist's phone is empty.
        assertEquals(2, people.getChildCount());
        assertTrue(TestSupport.texts(people).contains("李四"));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.jiedan_route_orderbtn).getVisibility());
        // startDate 20260501 puts May 2026 in the calendar view.
        assertTrue(TestSupport.texts(detail.findViewById(R.id.order_detail_date_view)).contains("2026年05月"));

        server.reset();
        server.answer("GET_USER_ORDER", String.format(DETAIL, "36000"));
        // The payment-success broadcast makes the screen fetch the order again. The new total
        // 36000 appears as ￥360.
        detail.sendBroadcast(new Intent("com.solvodex.lingyou.PAYORDER_SUCCSESS"));
        TestSupport.waitFor(TestSupport.shows(detail.findViewById(R.id.jiedan_route_totalprice), "￥360"));
        // Still two rows after the reload, so the tourist rows are replaced rather than appended.
        assertEquals(2, people.getChildCount());
    }

    /** 评价被服务器拒绝后再开评价框：没选星不能提交，不会带上一次的评分。 */
    @Test
    public void aRefusedRatingIsNotSentAgainUnchosen() throws Exception {
        PlatformServer server = TestSupport.server("u1");
        server.answer("GET_USER_ORDERLIST", "{\"retCode\":\"0\",\"totalPageNo\":\"1\",\"currentPageNo\":\"1\","
                + "\"result\":[{\"orderNo\":\"A1\",\"title\":\"订单1\",\"orderType\":\"2\",\"lineId\":\"L1\",\"state\":\"4\",\"totalAmount\":\"10000\"}]}");
        // retCode "1" refuses the comment, so the order stays open for rating.
        server.answer("ADD_COMMENT", "{\"retCode\":\"1\",\"retMsg\":\"评价失败\"}");
        Activity activity = Robolectric.buildActivity(MyOrderListActivity.class, new Intent().putExtra("which", 1)).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.yuedan_listview);
        TestSupport.waitAdapter(list, 2);

        TestSupport.row(list, 0).findViewById(R.id.yuedan_listview_item_commentbtn).performClick();
        CustomDialog first = (CustomDialog) ShadowDialog.getLatestDialog();
        // A rating of 4 is sent as the string "4" in score.
        first.getRatingBar().setRating(4);
        first.getEditText().setText("很好");
        first.getCommitbtn().performClick();
        assertEquals("4", TestSupport.waitForRequest(server, "ADD_COMMENT").params.get("score"));
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "评价失败".equals(ShadowToast.getTextOfLatestToast());
            }
        });

        // Opening the dialog again after the refusal must start with no stars set.
        TestSupport.row(list, 0).findViewById(R.id.yuedan_listview_item_commentbtn).performClick();
        CustomDialog second = (CustomDialog) ShadowDialog.getLatestDialog();
        second.getEditText().setText("很好");
        second.getCommitbtn().performClick();
        // Without a star choice the dialog only toasts. The count staying at 1 proves nothing was
        // sent.
        assertEquals("请选择评分！", ShadowToast.getTextOfLatestToast());
        assertEquals(1, TestSupport.count(server, "ADD_COMMENT"));
    }
}

/*
 * Covers a guide's custom trip flow across several activities, which the test links by hand. Each
 * activity a screen starts is read from its shadow and started by the test, and results are passed
 * back with receiveResult. One test loads a trip, renames it, opens its last day, adds a sight
 * picked from a city list and submits. Another loads the trip library and opens a picked trip
 * carrying the order number. The third checks that the edit screen returns its text without focus.
 */
package com.solvodex.lingyou.activity.requirements;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.solvodex.lingyou.R;
import com.solvodex.lingyou.TestSupport;
import com.solvodex.lingyou.bean.other.ProvideTravelResultBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import stubserver.PlatformServer;

import static com.solvodex.lingyou.TestSupport.clickItem;
import static com.solvodex.lingyou.TestSupport.intent;
import static com.solvodex.lingyou.TestSupport.row;
import static com.solvodex.lingyou.TestSupport.start;
import static com.solvodex.lingyou.TestSupport.shows;
import static com.solvodex.lingyou.TestSupport.texts;
import static com.solvodex.lingyou.TestSupport.type;
import static com.solvodex.lingyou.TestSupport.waitFor;
import static com.solvodex.lingyou.TestSupport.waitForRequest;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 导游为游客定制行程：编辑行程单、逐天添加景点并提交；从行程库选一份行程。 */
@RunWith(RobolectricTestRunner.class)
public class TripPlanTest {

    /**
     * One trip, c1, with two days: day 1 in 杭州 with one sight, and day 2 in 苏州 with none, which is
     * the day the first test fills.
     */
    private static final String TRIP = "{\"id\":\"c1\",\"title\":\"江南两日游\",\"tripDate\":\"20240501\",\"tripSec\":["
            + "{\"dayNo\":1,\"city\":\"杭州\",\"secSite\":[{\"title\":\"西湖\",\"content\":\"\",\"siteType\":1}]},"
            + "{\"dayNo\":2,\"city\":\"苏州\",\"secSite\":[]}]}";

    private PlatformServer server;

    @Before
    public void setUp() {
        // Runs before every test, so each test works with the server TestSupport.server returns
        // for id 42 at that point.
        server = TestSupport.server("42");
    }

    @After
    public void tearDown() {
        TestSupport.signOut();
    }

    /** 需求页的“定制行程”：改标题，打开第二天，添加一个景点，提交后进入成功页。 */
    @Test
    public void planTripDayByDayAndSubmit() throws Exception {
        server.answer("CUSTOM_TRIP_INFO", "{\"retCode\":\"0\",\"result\":" + TRIP + "}");
        server.answer("GET_SCENERY", "{\"retCode\":\"0\",\"currentPageNo\":1,\"totalPageNo\":1,\"totalCount\":2,\"result\":["
                + "{\"id\":\"s1\",\"name\":\"拙政园\",\"price\":\"90\",\"userNotes\":\"园林\"},{\"id\":\"s2\",\"name\":\"虎丘\",\"price\":\"70\",\"userNotes\":\"古塔\"}]}");
        server.answer("CUSTOM_TRIP", "{\"retCode\":\"0\",\"retMsg\":\"ok\"}");
        ProvideTravelActivity plan = start(ProvideTravelActivity.class,
                intent(ProvideTravelActivity.class).putExtra("customer_id_param", "c1"));
        // The trip details are requested with the customer_id_param extra c1 sent as customId.
        assertEquals("c1", waitForRequest(server, "CUSTOM_TRIP_INFO").params.get("customId"));
        RecyclerView days = (RecyclerView) plan.findViewById(R.id.rv_travel_days_list);
        // 苏州 showing means both days have been drawn.
        waitFor(shows(days, "苏州"));

        // 改行程标题
        plan.findViewById(R.id.ll_edit_guide_info).performClick();
        // The title editor is started for a result; the test takes that intent and starts the
        // editor itself.
        ShadowActivity.IntentForResult edit = shadowOf(plan).getNextStartedActivityForResult();
        CommonEditActivity editor = start(CommonEditActivity.class, edit.intent);
        // 用户点进输入框后它就是焦点（Robolectric 不记录焦点，由测试设上）
        shadowOf(editor).setCurrentFocus(editor.findViewById(R.id.input_needs_et));
        type(editor, R.id.input_needs_et, "江南春游");
        TestSupport.click(editor, R.id.title_right);
        // The editor and the plan screen are separate activities started by the test, so the
        // editor's result code and intent are handed to the plan screen by hand.
        shadowOf(plan).receiveResult(edit.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        assertTrue(texts(plan.getWindow().getDecorView()).contains("江南春游"));

        // 打开第二天（最后一天），添加一个景点
        assertTrue(texts(row(days, 1)).contains("杭州"));
        assertTrue(texts(row(days, 2)).contains("苏州"));
        clickItem(days, 1, null);
        Intent dayIntent = shadowOf(plan).getNextStartedActivity();
        final TravelDayDetailActivity day = start(TravelDayDetailActivity.class, dayIntent);
        // The bottom button of this day, the trip's last, is labelled 提交.
        assertEquals("提交", ((TextView) day.findViewById(R.id.tv_provide_travel_day_bottom_submit)).getText().toString());
        TestSupport.click(day, R.id.tv_provide_travel_day_add_place);
        ShadowActivity.IntentForResult pick = shadowOf(day).getNextStartedActivityForResult();
        SelectTravelItemActivity select = start(SelectTravelItemActivity.class, pick.intent);
        // 页面先显示遮罩，200 毫秒后才请求
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        // The sight list is asked for by the city of the opened day.
        assertEquals("苏州", waitForRequest(server, "GET_SCENERY").params.get("cityName"));
        RecyclerView items = (RecyclerView) select.findViewById(R.id.rv_travel_play_item_list);
        waitFor(shows(items, "虎丘"));
        assertTrue(texts(row(items, 0)).contains("拙政园"));
        // Clicking the add button inside row 1 picks 虎丘, the second sight.
        clickItem(items, 1, row(items, 1).findViewById(R.id.ll_select_play_item_add_btn));
        shadowOf(day).receiveResult(pick.intent, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        RecyclerView dayItems = (RecyclerView) day.findViewById(R.id.rv_travel_day_data_list);
        // The returned row is dropped; the call is made for its effect on the day list before
        // texts reads it.
        row(dayItems, 0);
        assertTrue(texts(dayItems).contains("虎丘"));

        // 提交并确认
        TestSupport.click(day, R.id.tv_provide_travel_day_bottom_submit);
        // ShadowDialog hands back a plain Dialog; the cast to the support AlertDialog fails if the
        // confirm is built another way.
        AlertDialog confirm = (AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        PlatformServer.Recorded saved = waitForRequest(server, "CUSTOM_TRIP");
        // The saved body carries both the renamed title and the added sight, so edits made in
        // other activities reached the submitted trip.
        assertTrue(saved.body.contains("虎丘"));
        assertTrue(saved.body.contains("江南春游"));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(day).peekNextStartedActivity() != null;
            }
        });
        // The success page is started with the intent the day screen sent, and it must show the
        // new title.
        SubmitSuccessActivity done = start(SubmitSuccessActivity.class, shadowOf(day).getNextStartedActivity());
        assertTrue(texts(done.getWindow().getDecorView()).contains("江南春游"));
    }

    /** 需求页的“从行程库添加”：打开即加载第一页，画出行程，点一份打开定制页并带上订单号。 */
    @Test
    public void tripLibraryLoadsFirstPage() throws Exception {
        // Two trips come back even though totalCount says 1; the second is a copy of TRIP renamed
        // 海岛三日游.
        server.answer("TRIP_MAKE_LIST", "{\"retCode\":\"0\",\"currentPageNo\":1,\"totalCount\":1,\"result\":["
                + TRIP + "," + TRIP.replace("江南两日游", "海岛三日游") + "]}");
        TravelLibActivity lib = start(TravelLibActivity.class,
                intent(TravelLibActivity.class).putExtra("custom_order_no_param", "NO9"));
        // Opening the library asks for page 1, for user 42.
        assertEquals("1", waitForRequest(server, "TRIP_MAKE_LIST").params.get("pageNo"));
        assertEquals("42", server.last("TRIP_MAKE_LIST").params.get("userId"));
        final RecyclerView list = (RecyclerView) lib.findViewById(R.id.rv_travel_lib_list);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getItemCount() >= 2;
            }
        });
        // A positive height means the item image was laid out with a real size.
        assertTrue(row(list, 1).findViewById(R.id.iv_select_play_item_icon).getHeight() > 0);
        clickItem(list, 1, null);
        // The picked trip travels as a Serializable extra and carries both row 1's title and the
        // order number NO9 the library was opened with.
        ProvideTravelResultBean picked = (ProvideTravelResultBean) shadowOf(lib).getNextStartedActivity()
                .getSerializableExtra("customer_bean_param");
        assertEquals("海岛三日游", picked.getTitle());
        assertEquals("NO9", picked.getOrderNo());
    }

    /** 编辑框没有焦点时点“确认”：页面带着输入的文字返回，不崩溃。 */
    @Test
    public void confirmWithoutFocusReturnsTheText() throws Exception {
        // Unlike the first test, no current focus is set on the editor, so confirm runs with no
        // focused view.
        CommonEditActivity editor = start(CommonEditActivity.class, intent(CommonEditActivity.class));
        type(editor, R.id.input_needs_et, "江南春游");
        TestSupport.click(editor, R.id.title_right);
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(editor).getResultCode());
        assertEquals("江南春游", shadowOf(editor).getResultIntent().getStringExtra(CommonEditActivity.EDIT_DATA_PARAM));
    }
}

/*
 * Orders from a line. The page fetches the departures and prices for lineId, shows the first date
 * and its total, and lets the user add a person. After message, name and phone are filled in, it
 * sends USER_ORDER behind a confirm dialog. When the server accepts, a second dialog about waiting
 * for confirmation appears, and its positive button opens the order list with which = 1.
 */
package com.solvodex.lingyou.activity.order;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import com.solvodex.lingyou.R;
import com.solvodex.lingyou.TestSupport;
import com.solvodex.lingyou.activity.meui.MyOrderListActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.concurrent.Callable;

import stubserver.PlatformServer;

import static com.solvodex.lingyou.TestSupport.intent;
import static com.solvodex.lingyou.TestSupport.start;
import static com.solvodex.lingyou.TestSupport.type;
import static com.solvodex.lingyou.TestSupport.waitFor;
import static com.solvodex.lingyou.TestSupport.waitForRequest;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** 线路详情的“预订”：按出团日期算价，加人后提交约单，确认后打开我的订单。 */
@RunWith(RobolectricTestRunner.class)
public class OrderFromLineTest {

    @After
    public void tearDown() {
        TestSupport.signOut();
    }

    @Test
    public void orderFromLineSendsHeadcountAndDate() throws Exception {
        PlatformServer server = TestSupport.server("42");
        // There are two departures; the page starts on the first, t1 dated 2024-07-01, whose
        // pricesRef 12000 drives the totals below.
        server.answer("GET_LINEACTI", "{\"retCode\":\"0\",\"result\":["
                + "{\"actiId\":\"t1\",\"startTime\":\"2024-07-01 08:00\",\"pricesRef\":12000},"
                + "{\"actiId\":\"t2\",\"startTime\":\"2024-07-08 08:00\",\"pricesRef\":15000}]}");
        server.answer("USER_ORDER", "{\"retCode\":\"0\",\"retMsg\":\"ok\"}");
        final OrderFromLineActivity order = start(OrderFromLineActivity.class, intent(OrderFromLineActivity.class)
                .putExtra("lineId", "L1").putExtra("guideId", "7").putExtra("title", "西湖一日游"));
        // The departures are asked for with the lineId extra L1 sent as id.
        assertEquals("L1", waitForRequest(server, "GET_LINEACTI").params.get("id"));
        final TextView total = (TextView) order.findViewById(R.id.tv_line_total);
        // The total is filled in only after the GET_LINEACTI answer arrives, so the test polls for
        // it.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "￥ 240".equals(total.getText().toString());
            }
        });
        assertEquals("2024-07-01", ((TextView) order.findViewById(R.id.tv_dates)).getText().toString());
        // One tap on add takes the shown count to 2 and the total from ￥ 240 to ￥ 360, a step of
        // 120, which is one hundredth of pricesRef 12000.
        order.findViewById(R.id.btn_person_add).performClick();
        assertEquals("2", ((TextView) order.findViewById(R.id.btn_person_num)).getText().toString());
        assertEquals("￥ 360", total.getText().toString());

        type(order, R.id.ed_order_line_msg, "需要接机");
        type(order, R.id.ed_name_line, "张三");
        type(order, R.id.ed_phone_line, "13800138000");
        // Submitting only opens a confirmation dialog; pressing its positive button is what
        // actually sends USER_ORDER.
        order.findViewById(R.id.btn_order_commet_line).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The order names departure t1 rather than the line L1, and the headcount goes out as nums
        // 3 with children 1, while the counter on screen read 2.
        PlatformServer.Recorded r = waitForRequest(server, "USER_ORDER");
        assertEquals("t1", r.params.get("actiId"));
        assertEquals("3", r.params.get("nums"));
        assertEquals("1", r.params.get("children"));
        // userId is the id given to TestSupport.server (42), not the guideId extra 7.
        assertEquals("42", r.params.get("userId"));
        assertEquals("需要接机", r.params.get("msg"));

        // The success dialog is a new dialog, so the wait checks both that one is showing and that
        // its message contains 等待达人确认.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowAlertDialog.getLatestDialog() != null && ShadowAlertDialog.getLatestDialog().isShowing()
                        && shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getMessage().toString().contains("等待达人确认");
            }
        });
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets work posted by the dialog click run before the next started
        // activity is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent next = shadowOf(order).getNextStartedActivity();
        assertEquals(MyOrderListActivity.class.getName(), next.getComponent().getClassName());
        // Because getIntExtra falls back to 0 here, an intent missing the which extra fails this
        // assert.
        assertEquals(1, next.getIntExtra("which", 0));
    }
}

/*
 * Drives UserBillActivity against a stub PlatformServer. The gift-record tab must request
 * getRecvGiftLogs with pagesize 10 and list each returned item as a ListView row. Switching the
 * RadioGroup to the withdraw tab must request getCashLog and, when the list is empty, show the
 * no-withdraw message exactly once. A pull-to-refresh answer that reaches the main thread after
 * the activity is destroyed must not throw. Answers are registered before the activity is built,
 * because setup() runs onCreate, where the first load starts.
 */
package com.solvodex.lingyou.live;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.solvodex.lingyou.R;
import com.solvodex.lingyou.TestSupport;
import com.solvodex.lingyou.live.widget.HnSwipeRefreshLayout;
import com.solvodex.lingyou.live.widget.SwipeRefreshLayoutDirection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import stubserver.PlatformServer;

import static com.solvodex.lingyou.TestSupport.waitFor;
import static com.solvodex.lingyou.TestSupport.waitForRequest;
import static org.junit.Assert.assertEquals;

/** 账单：先加载收礼记录；提现页加载自己的记录，没有时提示 */
@RunWith(RobolectricTestRunner.class)
public class BillTest {

    @Test
    public void receivedGiftsThenEmptyWithdrawLog() throws Exception {
        PlatformServer server = TestSupport.server();
        // Two items are returned, so a row count of 2 proves both were bound. The second item,
        // Bob's yacht, is then checked field by field.
        server.answer("/app/1/getRecvGiftLogs", "{\"c\":1,\"m\":\"\",\"d\":{\"page\":1,\"next\":1,\"pagetotal\":1,\"items\":["
                + "{\"fname\":\"Ann\",\"favatar\":\"a.png\",\"num\":\"2\",\"gain\":\"20\",\"ctime\":\"10:00\",\"gname\":\"玫瑰\",\"icon\":\"r.png\"},"
                + "{\"fname\":\"Bob\",\"favatar\":\"b.png\",\"num\":\"1\",\"gain\":\"50\",\"ctime\":\"11:00\",\"gname\":\"游艇\",\"icon\":\"y.png\"}]}}");
        server.answer("/app/1/getCashLog", "{\"c\":1,\"m\":\"\",\"d\":{\"page\":1,\"next\":1,\"pagetotal\":1,\"items\":[]}}");
        final UserBillActivity a = Robolectric.buildActivity(UserBillActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UserBillActivity.class)).setup().get();
        assertEquals("10", waitForRequest(server, "/app/1/getRecvGiftLogs").params.get("pagesize"));
        // The adapter is only set once the answer has been handled, so the condition checks for a
        // null list or adapter before reading the count.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                ListView list = (ListView) a.findViewById(R.id.lv_bill);
                return list != null && list.getAdapter() != null && list.getAdapter().getCount() == 2;
            }
        });
        // Row 1 is the second item in server order, so these assertions also check that the order
        // is kept.
        View row = TestSupport.row((ListView) a.findViewById(R.id.lv_bill), 1);
        assertEquals("游艇", ((TextView) row.findViewById(R.id.tv_gname)).getText().toString());
        assertEquals("Bob", ((TextView) row.findViewById(R.id.tv_fname)).getText().toString());

        ((RadioGroup) a.findViewById(R.id.rg_type)).check(R.id.rb_Withdraw);
        // Waiting for the cash-log request first confirms that the tab switch triggered a fetch
        // before the test looks for the empty message.
        waitForRequest(server, "/app/1/getCashLog");
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // findViewsWithText searches the whole decor view, and only VISIBLE matches are
                // counted. A missing message fails the condition, and so do two visible copies.
                int shown = 0;
                ArrayList<View> found = new ArrayList<>();
                a.getWindow().getDecorView().findViewsWithText(found,
                        a.getString(R.string.bill_no_withdraw_data), View.FIND_VIEWS_WITH_TEXT);
                for (View v : found) {
                    if (v.getVisibility() == View.VISIBLE) shown++;
                }
                return shown == 1;
            }
        });
    }

    /** 下拉刷新的空应答在账单页关闭之后才回到主线程：不崩溃 */
    @Test
    public void emptyRefreshArrivingAfterLeavingDoesNotCrash() throws Exception {
        PlatformServer server = TestSupport.server();
        // Empty items send the refresh answer down the empty-list path.
        server.answer("/app/1/getRecvGiftLogs", "{\"c\":1,\"m\":\"\",\"d\":{\"page\":1,\"next\":1,\"pagetotal\":1,\"items\":[]}}");
        ActivityController<UserBillActivity> bill = Robolectric.buildActivity(UserBillActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UserBillActivity.class)).setup();
        waitForRequest(server, "/app/1/getRecvGiftLogs");
        // The request count after the first load is the baseline. The loop below spins at most 200
        // times of 10 ms, about two seconds, until the refresh request is recorded.
        int sent = server.requests().size();
        // 下拉刷新；应答排进主线程队列、还没处理时就离开账单页
        ((HnSwipeRefreshLayout.OnRefreshListener) bill.get().getSupportFragmentManager().getFragments().get(0))
                .onRefresh(SwipeRefreshLayoutDirection.TOP);
        for (int i = 0; i < 200 && server.requests().size() == sent; i++) {
            Thread.sleep(10);
        }
        // The extra 300 ms lets the answer reach the main-thread queue before pause, stop and
        // destroy run, while it is still unhandled.
        Thread.sleep(300);
        bill.pause().stop().destroy();
        // Draining the looper now delivers the empty answer to the destroyed screen. The test
        // passes if nothing throws.
        ShadowLooper.idleMainLooper();
    }
}

/*
 * Opens the recharge screen with an avatar and a balance in its intent and waits for the two coin
 * packages from coinList. It then taps the second package and checks that the Alipay order request
 * carries that package's money. Finally it checks that the unpaid order ends in the user-cancel
 * toast while the screen stays open.
 */
package com.solvodex.lingyou.live;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.solvodex.lingyou.R;
import com.solvodex.lingyou.TestSupport;
import com.solvodex.lingyou.live.common.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import stubserver.PlatformServer;

import static com.solvodex.lingyou.TestSupport.waitFor;
import static com.solvodex.lingyou.TestSupport.waitForRequest;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** 充值：点一个金额下支付宝订单；未支付时收银页面保持打开 */
@RunWith(RobolectricTestRunner.class)
public class RechargeTest {

    @Test
    public void unpaidAlipayOrderIsReportedCancelled() throws Exception {
        PlatformServer server = TestSupport.server();
        // Both getProfile and coinList are answered so the screen can finish loading. The list
        // wait below depends on coinList returning exactly two entries.
        server.answer("/app/1/getProfile", "{\"c\":1,\"m\":\"\",\"d\":{\"coin\":\"12\",\"avatar\":\"a.png\"}}");
        server.answer("/app/1/coinList", "{\"c\":1,\"m\":\"\",\"d\":[{\"coin\":60,\"dot\":\"0\",\"money\":6,\"give\":0},"
                + "{\"coin\":300,\"dot\":\"0\",\"money\":30,\"give\":0}]}");
        server.answer("/app/1/alipaymobile", "{\"c\":1,\"m\":\"\",\"d\":\"partner=1&total_fee=6\"}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RechargeOrMyAccountActivity2.class)
                .putExtra(Constants.Intent.USER_HEADIMG, "http://127.0.0.1:18080/a.png")
                .putExtra(Constants.Intent.USER_MONEY, "12");
        final RechargeOrMyAccountActivity2 a = Robolectric.buildActivity(RechargeOrMyAccountActivity2.class, intent).setup().get();
        final RecyclerView list = (RecyclerView) a.findViewById(R.id.recharge_list);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getItemCount() == 2;
            }
        });
        // Row 1 is the 300-coin package priced 30, so the order must carry "30" and not the first
        // row's 6.
        TestSupport.row(list, 1).performClick();
        assertEquals("30", waitForRequest(server, "/app/1/alipaymobile").params.get("money"));
        // The expected text comes from the app's own resources, so the check does not depend on
        // the wording.
        final String cancelled = a.getString(R.string.wxentry_user_cancel);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Only the most recent toast is compared, so an earlier toast does not end the
                // wait.
                return cancelled.equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // The recharge screen is still open after the cancel toast.
        assertFalse(a.isFinishing());
    }
}

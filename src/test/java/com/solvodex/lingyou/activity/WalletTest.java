/*
 * Opens WalletActivity for user 42 against a stub server and checks the cash balance and 领币 values
 * from GET_WALLET. It then follows the coupon entry to DiscountCouponActivity and checks that
 * screen's first-page request.
 */
package com.solvodex.lingyou.activity;

import android.content.Intent;
import android.widget.TextView;

import com.solvodex.lingyou.R;
import com.solvodex.lingyou.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import stubserver.PlatformServer;

import static com.solvodex.lingyou.TestSupport.waitFor;
import static com.solvodex.lingyou.TestSupport.waitForRequest;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** 钱包：余额由分换成元显示，并能进入优惠券。 */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    private PlatformServer server;

    @Before
    public void setUp() throws Exception {
        // Each test gets a new server signed in as "42". That id is sent as userId by both
        // screens.
        server = TestSupport.server("42");
    }

    @Test
    public void walletShowsBalanceAndOpensCoupons() throws Exception {
        // balance 12350 is in fen: 12350 / 100 gives "￥123.5". dot 300 gives "300领币". coin is not
        // checked here.
        server.answer("GET_WALLET", "{\"retCode\":\"0\",\"result\":{\"balance\":\"12350\",\"dot\":\"300\",\"coin\":\"5\"}}");
        server.answer("GET_USER_COUPONLIST", "{\"retCode\":\"0\",\"result\":[]}");
        WalletActivity a = Robolectric.buildActivity(WalletActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WalletActivity.class)).setup().get();
        assertEquals("42", waitForRequest(server, "GET_WALLET").params.get("userId"));
        final TextView cash = (TextView) a.findViewById(R.id.tv_crash_number);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The test waits on the ￥ prefix because the text is set only after the wallet
                // answer is handled. The exact value is checked after that.
                return cash.getText().toString().startsWith("￥");
            }
        });
        assertEquals("￥123.5", cash.getText().toString());
        assertEquals("300领币", ((TextView) a.findViewById(R.id.tv_linbi_number)).getText().toString());

        TestSupport.click(a, R.id.wallet_discount_coupon);
        Intent coupons = shadowOf(a).getNextStartedActivity();
        assertEquals(DiscountCouponActivity.class.getName(), coupons.getComponent().getClassName());
        // Robolectric only records the started intent, so the test builds the coupon screen from
        // that intent by hand to make it send its request.
        Robolectric.buildActivity(DiscountCouponActivity.class, coupons).setup();
        PlatformServer.Recorded r = waitForRequest(server, "GET_USER_COUPONLIST");
        assertEquals("42", r.params.get("userId"));
        assertEquals("1", r.params.get("pageNo"));
    }
}

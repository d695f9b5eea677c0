/*
 * Robolectric tests for booking and paying, each run against a stub PlatformServer for user id 42.
 * Canned answers are set before the screen that requests them starts. The first test fills a
 * route's booking form, checks that the traveller count is required, then checks the USER_ORDER
 * parameters and that the screen finishes and opens the order list. The second pays from the
 * account balance when it exactly covers the price. The third goes from an order's detail page to
 * the payment screen and checks the PRE_PAY request, and that an unpaid outcome shows a failure
 * toast and starts nothing.
 */
package com.solvodex.lingyou.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import com.solvodex.lingyou.R;
import com.solvodex.lingyou.TestSupport;
import com.solvodex.lingyou.activity.meui.MyOrderListActivity;
import com.solvodex.lingyou.activity.meui.MyOrderListDetailActivity;
import com.solvodex.lingyou.activity.meui.PayOrderActivity;
import com.solvodex.lingyou.activity.touristui.PaymentActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.security.KeyPairGenerator;
import java.util.concurrent.Callable;

import stubserver.PlatformServer;

import static com.solvodex.lingyou.TestSupport.type;
import static com.solvodex.lingyou.TestSupport.waitFor;
import static com.solvodex.lingyou.TestSupport.waitForRequest;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** 预订线路、经支付替身付订单。 */
@RunWith(RobolectricTestRunner.class)
public class PaymentTest {

    private PlatformServer server;

    @Before
    public void setUp() {
        server = TestSupport.server("42");
    }

    /**
     * Polls until a toast with exactly this text has been shown at any point, not only as the
     * latest one, which suits toasts raised after a background answer.
     */
    private static void waitToast(final String text) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.showedToast(text);
            }
        });
    }

    /** Booking a route from its detail page: the number of travellers is required, USER_ORDER follows. */
    @Test
    public void bookingARouteSendsTheOrder() throws Exception {
        // The order answer is preset, but the first submit below is stopped locally because the
        // count field is still empty.
        server.answer("USER_ORDER", "{\"retCode\":\"0\",\"retMsg\":\"ok\"}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaymentActivity.class);
        // actiId and guideId are expected back unchanged as USER_ORDER parameters.
        intent.putExtra("actiId", "A9");
        intent.putExtra("guideId", "G3");
        intent.putExtra("guideName", "导游");
        intent.putExtra("actiTitle", "西湖一日");
        final PaymentActivity a = Robolectric.buildActivity(PaymentActivity.class, intent).setup().get();
        // Only the phone is filled, so the missing count is the one field that blocks the first
        // submit.
        type(a, R.id.payment_tel, "13800138000");
        a.findViewById(R.id.payment_submit).performClick();
        assertEquals("请填写出游人数", ShadowToast.getTextOfLatestToast());

        type(a, R.id.payment_nums, "2");
        a.findViewById(R.id.payment_submit).performClick();
        PlatformServer.Recorded r = waitForRequest(server, "USER_ORDER");
        assertEquals("A9", r.params.get("actiId"));
        assertEquals("G3", r.params.get("guideId"));
        assertEquals("2", r.params.get("nums"));
        // Waiting until the screen is finishing, which happens after the success answer, makes
        // sure the order-list intent has been issued before it is read.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return a.isFinishing();
            }
        });
        assertEquals(MyOrderListActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
    /** 领游余额恰好等于订单金额：选余额支付，提交后发出 PAY。 */
    @Test
    public void balanceEqualToTheAmountPaysTheOrder() throws Exception {
        // Balance and price are both 12000; the label is expected to show 120.00, that is 12000
        // divided by 100, while PAY sends the raw 12000.
        server.answer("GET_ACCT", "{\"retCode\":\"0\",\"result\":{\"balance\":\"12000\"}}");
        server.answer("PAY", "{\"retCode\":\"0\",\"retMsg\":\"支付成功\"}");
        PayActivity a = TestSupport.start(PayOrderActivity.class, TestSupport.intent(PayOrderActivity.class)
                .putExtra("orderNo", "O1").putExtra("price", 12000d).putExtra("guideId", "G3"));
        final TextView balance = (TextView) a.findViewById(R.id.tv_lingyouAmount);
        // The balance is answered in the background, so the label is polled before the payment
        // option is chosen.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return balance.getText().toString().contains("120.00");
            }
        });
        // yl_radioButton selects paying from the balance; submit then sends PAY with the order
        // number and amount.
        a.findViewById(R.id.yl_radioButton).performClick();
        a.findViewById(R.id.submit_btn).performClick();
        PlatformServer.Recorded r = waitForRequest(server, "PAY");
        assertEquals("12000", r.params.get("amount"));
        assertEquals("O1", r.params.get("orderNo"));
    }

    /** 从订单详情付款（支付宝）：点“支付”打开 PayOrderActivity，发出 PRE_PAY，支付替身答未付。 */
    @Test
    public void alipayPaymentStaysUnpaid() throws Exception {
        // A package with the payment app's name is added to the shadow package manager, so the
        // payment screen finds that app installed.
        PackageInfo alipay = new PackageInfo();
        alipay.packageName = "com.eg.android.AlipayGphone";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(alipay);
        // A fresh 1024-bit RSA key is generated each run, and its private part is Base64 encoded
        // on one line so that the PRE_PAY answer carries a well-formed private_key.
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        String key = Base64.encodeToString(generator.generateKeyPair().getPrivate().getEncoded(), Base64.NO_WRAP);
        server.answer("GET_ACCT", "{\"retCode\":\"0\",\"result\":{\"balance\":\"100\"}}");
        server.answer("PRE_PAY", "{\"retCode\":\"0\",\"result\":{\"partner\":\"p\",\"seller_id\":\"s\",\"out_trade_no\":\"T1\","
                + "\"body\":\"b\",\"total_fee\":\"12000\",\"notify_url\":\"n\",\"private_key\":\"" + key + "\",\"subject\":\"x\"}}");
        server.answer("GET_USER_ORDER", "{\"retCode\":\"0\",\"result\":{\"orderType\":\"1\",\"state\":\"2\","
                + "\"guideId\":\"G3\",\"totalAmount\":\"12000\",\"amount\":\"12000\",\"startDate\":\"20260501\",\"endDate\":\"20260501\"}}");
        // which=1 and orderNo O1 open the detail page; O1 is then expected in PRE_PAY.
        Activity detail = TestSupport.start(MyOrderListDetailActivity.class,
                TestSupport.intent(MyOrderListDetailActivity.class).putExtra("which", 1).putExtra("orderNo", "O1"));
        final View pay = detail.findViewById(R.id.jiedan_route_orderbtn);
        // The pay button becomes visible only after GET_USER_ORDER is answered, so the test polls
        // for it.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return pay.getVisibility() == View.VISIBLE;
            }
        });
        pay.performClick();
        // Under Robolectric the click only records the intent, so the payment screen is started by
        // hand from that same intent, carrying the extras the detail page put in it.
        Intent intent = shadowOf(detail).getNextStartedActivity();
        assertEquals(PayOrderActivity.class.getName(), intent.getComponent().getClassName());
        PayActivity a = TestSupport.start(PayOrderActivity.class, intent);
        a.findViewById(R.id.zfb_radioButton).performClick();
        a.findViewById(R.id.submit_btn).performClick();
        PlatformServer.Recorded r = waitForRequest(server, "PRE_PAY");
        // Besides acctType, the request must carry the order number, the signed-in id 42 as
        // fromUserId and the order's amount of 12000.
        assertEquals("11", r.params.get("acctType"));
        assertEquals("O1", r.params.get("orderNo"));
        assertEquals("42", r.params.get("fromUserId"));
        assertEquals("12000", r.params.get("amount"));
        // The payment step does not report the order as paid, so the test expects the failure
        // toast and no further activity started.
        waitToast("支付失败");
        assertNull(shadowOf(a).getNextStartedActivity());
    }
}

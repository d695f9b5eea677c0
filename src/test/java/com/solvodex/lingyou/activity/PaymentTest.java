package com.solvodex.lingyou.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.util.Base64;

import com.solvodex.lingyou.R;
import com.solvodex.lingyou.TestSupport;
import com.solvodex.lingyou.activity.meui.MyOrderListActivity;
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

/** Booking a route and paying an order through the billing stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PaymentTest {

    private PlatformServer server;

    @Before
    public void setUp() {
        server = TestSupport.server("42");
    }

    private static void waitToast(final String text) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.showedToast(text);
            }
        });
    }

    /** The guide order's traveller list: the ticked people must match the adults and children booked. */
    /** Booking a route from its detail page: the number of travellers is required, USER_ORDER follows. */
    @Test
    public void bookingARouteSendsTheOrder() throws Exception {
        server.answer("USER_ORDER", "{\"retCode\":\"0\",\"retMsg\":\"ok\"}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaymentActivity.class);
        intent.putExtra("actiId", "A9");
        intent.putExtra("guideId", "G3");
        intent.putExtra("guideName", "导游");
        intent.putExtra("actiTitle", "西湖一日");
        final PaymentActivity a = Robolectric.buildActivity(PaymentActivity.class, intent).setup().get();
        type(a, R.id.payment_tel, "13800138000");
        a.findViewById(R.id.payment_submit).performClick();
        assertEquals("请填写出游人数", ShadowToast.getTextOfLatestToast());

        type(a, R.id.payment_nums, "2");
        a.findViewById(R.id.payment_submit).performClick();
        PlatformServer.Recorded r = waitForRequest(server, "USER_ORDER");
        assertEquals("A9", r.params.get("actiId"));
        assertEquals("G3", r.params.get("guideId"));
        assertEquals("2", r.params.get("nums"));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return a.isFinishing();
            }
        });
        assertEquals(MyOrderListActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
    /** Paying an order by Alipay: PRE_PAY, then the billing stand-in answers unpaid. */
    @Test
    public void alipayPaymentStaysUnpaid() throws Exception {
        PackageInfo alipay = new PackageInfo();
        alipay.packageName = "com.eg.android.AlipayGphone";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(alipay);
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        String key = Base64.encodeToString(generator.generateKeyPair().getPrivate().getEncoded(), Base64.NO_WRAP);
        server.answer("GET_ACCT", "{\"retCode\":\"0\",\"result\":{\"balance\":\"100\"}}");
        server.answer("PRE_PAY", "{\"retCode\":\"0\",\"result\":{\"partner\":\"p\",\"seller_id\":\"s\",\"out_trade_no\":\"T1\","
                + "\"body\":\"b\",\"total_fee\":\"12000\",\"notify_url\":\"n\",\"private_key\":\"" + key + "\",\"subject\":\"x\"}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayActivity.class);
        intent.putExtra("visitorId", "42");
        intent.putExtra("guideId", "G3");
        intent.putExtra("amount", "12000");
        intent.putExtra("orderId", "O1");
        PayActivity a = Robolectric.buildActivity(PayActivity.class, intent).setup().get();
        a.findViewById(R.id.zfb_radioButton).performClick();
        a.findViewById(R.id.submit_btn).performClick();
        PlatformServer.Recorded r = waitForRequest(server, "PRE_PAY");
        assertEquals("11", r.params.get("acctType"));
        assertEquals("O1", r.params.get("orderNo"));
        waitToast("支付失败");
        assertNull(shadowOf(a).getNextStartedActivity());
    }
}

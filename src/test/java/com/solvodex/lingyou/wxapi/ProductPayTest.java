/*
 * Walks a product purchase from the shop web page into WXPayEntryActivity and then through the
 * Alipay branch, against the stub server. The PRE_PAY answer carries a freshly generated RSA
 * private key, so its key field holds a valid key. The test then checks the displayed amount, the
 * fields of the pre-pay request, the failure toast, and that the pay screen stays open.
 */
package com.solvodex.lingyou.wxapi;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.util.Base64;
import android.widget.TextView;

import com.solvodex.lingyou.R;
import com.solvodex.lingyou.TestSupport;
import com.solvodex.lingyou.activity.WebViewActivity2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.security.KeyPairGenerator;

import stubserver.PlatformServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** 商城网页购买商品后的支付页（WebViewActivity2.payProduct 打开）：支付宝替身总是未付款。 */
@RunWith(RobolectricTestRunner.class)
public class ProductPayTest {

    @Test
    public void payingAProductWithAlipayEndsUnpaid() throws Exception {
        PlatformServer server = TestSupport.server("u1");
        KeyPairGenerator rsa = KeyPairGenerator.getInstance("RSA");
        rsa.initialize(1024);
        // The private key is PKCS#8-encoded by getEncoded and written in Base64 with NO_WRAP, so
        // it fits on one line inside the JSON string.
        String key = Base64.encodeToString(rsa.generateKeyPair().getPrivate().getEncoded(), Base64.NO_WRAP);
        server.answer("PRE_PAY", "{\"retCode\":\"0\",\"result\":{\"partner\":\"p1\",\"seller_id\":\"s1\","
                + "\"out_trade_no\":\"T1\",\"subject\":\"龙井茶\",\"body\":\"龙井茶\",\"total_fee\":\"1990\","
                + "\"notify_url\":\"http://127.0.0.1/n\",\"private_key\":\"" + key + "\"}}");

        // 商城网页调用 payProduct
        WebViewActivity2 page = Robolectric.buildActivity(WebViewActivity2.class,
                TestSupport.intent(WebViewActivity2.class).putExtra("url", "http://127.0.0.1/p").putExtra("title", "商城")).setup().get();
        page.payProduct("u1", "N8", "1990", "P3");
        // payProduct is expected to start the pay screen. Its intent is replayed into a real build
        // of WXPayEntryActivity.
        Intent intent = shadowOf(page).getNextStartedActivity();
        WXPayEntryActivity pay = Robolectric.buildActivity(WXPayEntryActivity.class, intent).setup().get();
        // The amount 1990 is shown divided by 100 with two decimals, as 19.90元.
        assertEquals("19.90元", ((TextView) pay.findViewById(R.id.tv_amount)).getText().toString());

        // 装了支付宝，选支付宝支付
        PackageInfo alipay = new PackageInfo();
        alipay.packageName = "com.eg.android.AlipayGphone";
        shadowOf(pay.getPackageManager()).installPackage(alipay);
        pay.findViewById(R.id.zfb_radioButton).performClick();
        pay.findViewById(R.id.submit_btn).performClick();

        PlatformServer.Recorded pre = TestSupport.waitForRequest(server, "PRE_PAY");
        assertEquals("11", pre.params.get("acctType"));
        assertEquals("u1", pre.params.get("fromUserId"));
        // The pre-pay request must carry user u1 as fromUserId and the order number N8 that was
        // given to payProduct.
        assertEquals("N8", pre.params.get("orderNo"));
        assertEquals("5", pre.params.get("payType"));
        TestSupport.waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        // The failed payment leaves the pay screen open.
        assertFalse(pay.isFinishing());
        TestSupport.signOut();
    }
}

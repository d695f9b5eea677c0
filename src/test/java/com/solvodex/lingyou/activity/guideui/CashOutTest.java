/*
 * Tests the guide's wallet screens against a local platform server. The server answers each named
 * request with canned JSON and records what the app sent. One case opens the income and expense
 * list from the wallet menu, and one cashes out with the pay password after the certification
 * check. Two more go through the Alipay form, including an amount under one yuan and a refused
 * leading zero. Typed amounts in yuan travel multiplied by 100, and server amounts are divided by
 * 100 for display.
 */
package com.solvodex.lingyou.activity.guideui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.TestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import stubserver.PlatformServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** 钱包：收支明细，提现（安全认证后输密码提现；支付宝提现申请）。 */
@RunWith(RobolectricTestRunner.class)
public class CashOutTest {

    /**
     * Signs out the user the test signed in as, so the next test starts without one.
     */
    @After
    public void tearDown() {
        TestSupport.signOut();
    }

    /**
     * Waits until the activity has started another one. Peeking leaves the intent queued, so a
     * following getNextStartedActivity still returns it.
     */
    private static void waitForIntent(final Activity a) throws Exception {
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(a).peekNextStartedActivity() != null;
            }
        });
    }

    @Test
    public void moneyDetailListsIncomeAndExpenses() throws Exception {
        PlatformServer server = TestSupport.server("u1");
        server.answer("GET_ACCT", "{\"retCode\":\"0\",\"result\":{\"id\":\"ac1\",\"balance\":\"100\",\"amountsAccu\":\"0\","
                + "\"cashAccu\":\"0\",\"freezeFee\":\"0\"}}");
        Activity wallet = TestSupport.start(MyMoneyActivity.class, TestSupport.intent(MyMoneyActivity.class));
        // The test waits for the account id to be stored in the USER_MESSAGE preferences before
        // opening the menu, because the detail intent must carry ac1.
        TestSupport.waitForRequest(server, "GET_ACCT");
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "ac1".equals(RuntimeEnvironment.getApplication().getSharedPreferences("USER_MESSAGE", Context.MODE_PRIVATE)
                        .getString("acctId", ""));
            }
        });
        // The right button opens a popup menu, which is read back from the application's latest
        // popup window.
        wallet.findViewById(R.id.rightbtn).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_income_and_expendit).performClick();
        Intent detail = shadowOf(wallet).getNextStartedActivity();
        assertEquals("ac1", detail.getStringExtra("acctId"));

        // The answer is registered before the detail screen starts, because that screen asks for
        // the list as soon as it opens.
        server.answer("GET_ACCT_DETAIL", "{\"retCode\":\"0\",\"totalPageNo\":\"1\",\"currentPageNo\":\"1\",\"result\":["
                + "{\"remark\":\"带团收入\",\"createTime\":\"2016-05-01\",\"amount\":\"30000\"},"
                + "{\"remark\":\"提现\",\"createTime\":\"2016-05-03\",\"amount\":\"-10000\"}]}");
        Activity a = TestSupport.start(MyMoneyDetailActivity.class, detail);
        assertEquals("ac1", TestSupport.waitForRequest(server, "GET_ACCT_DETAIL").params.get("acctId"));
        final ListView list = (ListView) a.findViewById(R.id.mymoney_detail_listview);
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getCount() == 2;
            }
        });
        assertEquals("提现", ((TextView) TestSupport.row(list, 1).findViewById(R.id.tv_money_detail_desc)).getText().toString());
        // Amounts arrive in hundredths, so -10000 is shown as -100.00.
        assertEquals("-100.00", ((TextView) TestSupport.row(list, 1).findViewById(R.id.tv_money_detail_amount)).getText().toString());
    }

    @Test
    public void certifiedGuideCashesOutWithThePayPassword() throws Exception {
        PlatformServer server = TestSupport.server("u1");
        // All three certification fields are 1, and the test then waits for the first
        // certification image to be shown.
        server.answer("GET_CASHAUTH", "{\"retCode\":\"0\",\"result\":{\"realName\":\"1\",\"mobile\":\"1\",\"weixin\":\"1\"}}");
        server.answer("GET_CASH", "{\"retCode\":\"0\",\"retMsg\":\"提现申请已提交\"}");
        final Activity a = TestSupport.start(ExtractMoneyActivity.class, TestSupport.intent(ExtractMoneyActivity.class)
                .putExtra("balance", 200.0).putExtra("acctId", "ac1"));
        TestSupport.waitForRequest(server, "GET_CASHAUTH");
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return a.findViewById(R.id.img_renzhen1).isShown();
            }
        });
        // The balance extra of 200.0 is shown behind a yuan sign, with no reformatting.
        assertEquals("￥200.0", ((TextView) a.findViewById(R.id.tv_money_count)).getText().toString());
        TestSupport.type(a, R.id.edit_money, "300");
        TestSupport.type(a, R.id.edit_password, "123456");
        a.findViewById(R.id.btn_extract_money).performClick();
        // 300 is more than the 200.0 balance, so the click only shows a toast.
        assertEquals("可用余额不足", ShadowToast.getTextOfLatestToast());

        TestSupport.type(a, R.id.edit_money, "150");
        a.findViewById(R.id.btn_extract_money).performClick();
        PlatformServer.Recorded r = TestSupport.waitForRequest(server, "GET_CASH");
        // 150 yuan is sent as 150 × 100 = 15000.0.
        assertEquals("15000.0", r.params.get("cash"));
        assertEquals("123456", r.params.get("payPwd"));
        // 支付密码在请求正文里，不在网址的查询串里
        assertEquals("POST", r.method);
        waitForIntent(a);
        // A successful reply opens the cash-out success screen.
        assertEquals(CashSuccessActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void alipayCashOutSendsTheAccountAndShowsTheReceipt() throws Exception {
        PlatformServer server = TestSupport.server("u1");
        // The name field shows this static user name; it does not come from the intent.
        MyApplication.userName = "王导";
        server.answer("GET_CASH", "{\"retCode\":\"0\",\"retMsg\":\"\"}");
        final Activity a = TestSupport.start(OutMoneyActivity.class, TestSupport.intent(OutMoneyActivity.class)
                .putExtra("balance", 80.0).putExtra("acctId", "ac1"));
        assertEquals("王导", ((TextView) a.findViewById(R.id.outmoney_name)).getText().toString());
        TestSupport.type(a, R.id.outmoney_account, "wang@example.com");
        TestSupport.type(a, R.id.outmoney_moneycount, "12.5");
        a.findViewById(R.id.outmoney_outmoneybtn).performClick();
        PlatformServer.Recorded r = TestSupport.waitForRequest(server, "GET_CASH");
        // 12.5 yuan goes out as 12.5 × 100 = 1250.0 under cash, with the typed account as acctNo.
        assertEquals("1250.0", r.params.get("cash"));
        assertEquals("wang@example.com", r.params.get("acctNo"));
        waitForIntent(a);
        Intent receipt = shadowOf(a).getNextStartedActivity();
        // The receipt intent is started by hand to check the account it carries.
        Activity done = TestSupport.start(OutMoneySuccessActivity.class, receipt);
        assertEquals("wang@example.com", ((TextView) done.findViewById(R.id.outmoneysuccess_account)).getText().toString());
        done.findViewById(R.id.outmoneysuccess_finishbtn).performClick();
        // The finish button closes the receipt screen.
        TestSupport.waitFinished(done);
    }

    /** 支付宝提现：不到一元的金额（0.29）能提交，按整分发送；前导零的“012”不是正确金额；提交后按钮在应答前不可再点。 */
    @Test
    public void alipayCashOutTakesSubYuanAmountsInWholeHundredths() throws Exception {
        PlatformServer server = TestSupport.server("u1");
        MyApplication.userName = "王导";
        server.answer("GET_CASH", "{\"retCode\":\"0\",\"retMsg\":\"\"}");
        final Activity a = TestSupport.start(OutMoneyActivity.class, TestSupport.intent(OutMoneyActivity.class)
                .putExtra("balance", 80.0).putExtra("acctId", "ac1"));
        TestSupport.type(a, R.id.outmoney_account, "wang@example.com");
        TestSupport.type(a, R.id.outmoney_moneycount, "012");
        a.findViewById(R.id.outmoney_outmoneybtn).performClick();
        // The leading zero makes the amount invalid, so only a toast follows.
        assertEquals("请输入正确的金额", ShadowToast.getTextOfLatestToast());

        TestSupport.type(a, R.id.outmoney_moneycount, "0.29");
        a.findViewById(R.id.outmoney_outmoneybtn).performClick();
        // The button is disabled straight after the click, before any reply arrives, so a second
        // tap cannot send a second request.
        assertFalse(a.findViewById(R.id.outmoney_outmoneybtn).isEnabled());
        PlatformServer.Recorded r = TestSupport.waitForRequest(server, "GET_CASH");
        // 0.29 × 100 = 29.0, a whole number of hundredths.
        assertEquals("29.0", r.params.get("cash"));
        waitForIntent(a);
        // Exactly one GET_CASH reached the server: the refused 012 sent none, and the disabled
        // button allowed no repeat.
        assertEquals(1, TestSupport.count(server, "GET_CASH"));
    }
}

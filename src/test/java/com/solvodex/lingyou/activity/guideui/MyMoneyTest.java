/*
 * Robolectric tests of the guide's wallet screen, fed by a stub GET_ACCT reply whose amounts are
 * strings in fen that must be shown in yuan with two decimals. The withdraw button is disabled at
 * a zero balance and enabled at a positive one. open() arms the reply, builds the activity through
 * its full setup lifecycle and waits until the asynchronous reply has been applied. The reload
 * test keeps the ActivityController so it can send the same screen through stop and start again.
 */
package com.solvodex.lingyou.activity.guideui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.solvodex.lingyou.R;
import com.solvodex.lingyou.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.Callable;

import stubserver.PlatformServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 导游的钱包（GET_ACCT）：分换成元显示，余额提现。 */
@RunWith(RobolectricTestRunner.class)
public class MyMoneyTest {

    /**
     * Arms GET_ACCT with the given balance and fixed totals (amountsAccu 50000, empty cashAccu,
     * freezeFee 300). It then waits for the welcome text, which stays empty until the reply has
     * been shown.
     */
    private static Activity open(PlatformServer server, String balance) throws Exception {
        server.answer("GET_ACCT", "{\"retCode\":\"0\",\"result\":{\"id\":\"ac1\",\"balance\":\"" + balance
                + "\",\"amountsAccu\":\"50000\",\"cashAccu\":\"\",\"freezeFee\":\"300\"}}");
        // setup() runs create, start and resume, so the wallet's load request goes out here.
        final Activity activity = Robolectric.buildActivity(MyMoneyActivity.class).setup().get();
        assertEquals("u1", TestSupport.waitForRequest(server, "GET_ACCT").params.get("userId"));
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((TextView) activity.findViewById(R.id.mymoney_welcome_money)).getText().length() > 0;
            }
        });
        return activity;
    }

    @Test
    public void walletShowsYuanAndCashesOutTheBalance() throws Exception {
        // In fen-to-yuan terms, 12345 shows as 123.45, 50000 as 500.00, the empty cashAccu as
        // 0.00, and freezeFee 300 as 3.00 in the pending line.
        Activity activity = open(TestSupport.server("u1"), "12345");
        assertEquals("123.45", ((TextView) activity.findViewById(R.id.mymoney_account_balance)).getText().toString());
        assertEquals("500.00", ((TextView) activity.findViewById(R.id.mymoney_total_income)).getText().toString());
        assertEquals("0.00", ((TextView) activity.findViewById(R.id.mymoney_total_withdraw)).getText().toString());
        assertEquals("即将到账 3.00元", ((TextView) activity.findViewById(R.id.mymoney_welcome_money)).getText().toString());
        // The account id from the reply is stored under acctId in the USER_MESSAGE preferences.
        assertEquals("ac1", activity.getSharedPreferences("USER_MESSAGE", Context.MODE_PRIVATE).getString("acctId", ""));

        // Withdraw passes the balance in yuan as a double (12345 / 100 = 123.45), together with
        // the account id.
        activity.findViewById(R.id.mymoney_withdraw_btn).performClick();
        Intent cash = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommitMoneyActivity.class.getName(), cash.getComponent().getClassName());
        assertEquals(123.45, cash.getDoubleExtra("balance", 0), 0.001);
        assertEquals("ac1", cash.getStringExtra("acctId"));
    }

    @Test
    public void emptyWalletCannotCashOut() throws Exception {
        Activity activity = open(TestSupport.server("u1"), "0");
        assertFalse(activity.findViewById(R.id.mymoney_withdraw_btn).isEnabled());
    }

    /** 余额为 0 时按钮不可点；回到钱包重新加载到正的余额后，提现按钮要重新可点。 */
    @Test
    public void walletReloadedWithABalanceCanCashOutAgain() throws Exception {
        PlatformServer server = TestSupport.server("u1");
        server.answer("GET_ACCT", "{\"retCode\":\"0\",\"result\":{\"id\":\"ac1\",\"balance\":\"0\","
                + "\"amountsAccu\":\"0\",\"cashAccu\":\"0\",\"freezeFee\":\"0\"}}");
        // The controller is kept so this same activity can be stopped and started again later.
        ActivityController<MyMoneyActivity> controller = Robolectric.buildActivity(MyMoneyActivity.class).setup();
        final Activity activity = controller.get();
        final TextView balance = (TextView) activity.findViewById(R.id.mymoney_account_balance);
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "0.00".equals(balance.getText().toString());
            }
        });
        assertFalse(activity.findViewById(R.id.mymoney_withdraw_btn).isEnabled());

        // 离开钱包再回来（onStart 重新请求），这次有余额
        server.answer("GET_ACCT", "{\"retCode\":\"0\",\"result\":{\"id\":\"ac1\",\"balance\":\"12345\","
                + "\"amountsAccu\":\"0\",\"cashAccu\":\"0\",\"freezeFee\":\"0\"}}");
        // The new GET_ACCT answer is armed before this lifecycle pass. The wait then watches the
        // same balance view change from 0.00 to 123.45 before the button is checked.
        controller.pause().stop().restart().start().resume();
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "123.45".equals(balance.getText().toString());
            }
        });
        assertTrue(activity.findViewById(R.id.mymoney_withdraw_btn).isEnabled());
    }
}

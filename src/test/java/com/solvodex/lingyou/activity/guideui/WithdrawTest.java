/*
 * Drives the wallet withdrawal screens under Robolectric against a stub platform server that
 * answers named requests and records what the app sends. A withdrawal starts in
 * CommitMoneyActivity, which fetches the user's binding and password state (GET_CASHAUTH) and
 * checks the typed amount. From there the flow goes to binding Alipay, setting a six-digit
 * transaction password, or entering it in EnterPassWordActivity, which posts GET_CASH. The amount
 * and account pass between screens through the USER_MESSAGE and zhifubao shared preferences, so
 * the password-entry tests seed those files instead of walking the earlier screens.
 */
package com.solvodex.lingyou.activity.guideui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.solvodex.lingyou.R;
import com.solvodex.lingyou.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import stubserver.PlatformServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** 从“我的钱包”提现：金额规则，绑定支付宝和提现密码。 */
@RunWith(RobolectricTestRunner.class)
public class WithdrawTest {

    /**
     * Registers the GET_CASHAUTH answer before building the activity, because setup() sends the
     * request at once. The balance extra of 100.0 is the ceiling the amount checks use. Returns
     * only after the WeChat binding label has text, meaning the reply has been applied, so later
     * clicks see the binding and password flags from cashAuth.
     */
    private static Activity openWithBalance(PlatformServer server, String cashAuth) throws Exception {
        server.answer("GET_CASHAUTH", cashAuth);
        Activity activity = Robolectric.buildActivity(CommitMoneyActivity.class,
                new Intent().putExtra("balance", 100.0)).setup().get();
        // The user id u1 given to TestSupport.server is expected as the userId of the state
        // request.
        assertEquals("u1", TestSupport.waitForRequest(server, "GET_CASHAUTH").params.get("userId"));
        final TextView weixin = (TextView) activity.findViewById(R.id.tv_is_binding_weixin);
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return weixin.getText().length() > 0; // 应答已显示
            }
        });
        return activity;
    }

    /**
     * Fills the amount field and presses commit; any toast or started activity is left for the
     * caller to check.
     */
    private static void commit(Activity activity, String money) {
        ((EditText) activity.findViewById(R.id.edit_money)).setText(money);
        activity.findViewById(R.id.btn_commit_money).performClick();
    }

    /**
     * With password "0" the Alipay path stops at a toast and starts nothing; binding Alipay
     * separately then leads on to SetTransactionPasswordActivity and stores the account under the
     * user id.
     */
    @Test
    public void alipayWithdrawalGoesToBindingAndThenToThePassword() throws Exception {
        PlatformServer server = TestSupport.server("u1");
        Activity activity = openWithBalance(server, "{\"retCode\":\"0\",\"result\":{\"weixin\":\"0\",\"wxName\":\"\","
                + "\"password\":\"0\",\"realName\":\"1\",\"userName\":\"王导\"}}");

        activity.findViewById(R.id.rl_zhifubao).performClick();
        commit(activity, "50");
        // 还没有提现密码：到此为止
        assertEquals("请先设置提现密码", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // 在安全中心绑定支付宝后转去设置密码
        Intent bind = new Intent().putExtra("password", "0").putExtra("realName", "王导");
        // The binding screen is built on its own, with extras that mirror the state reply above:
        // no password set, real name given.
        Activity binding = Robolectric.buildActivity(BindingZhiFuBaoActivity.class, bind).setup().get();
        ((EditText) binding.findViewById(R.id.edit_realname)).setText("王导");
        ((EditText) binding.findViewById(R.id.edit_account)).setText("wang@example.com");
        binding.findViewById(R.id.btn_commit_username).performClick();
        Intent next = shadowOf(binding).getNextStartedActivity();
        assertEquals(SetTransactionPasswordActivity.class.getName(), next.getComponent().getClassName());
        // The account is keyed by the user id, u1 here; the cash-out test below seeds and reads
        // the same key.
        assertEquals("wang@example.com", binding.getSharedPreferences("zhifubao", Context.MODE_PRIVATE).getString("u1", ""));
    }

    /**
     * With WeChat bound and a password set, a valid amount goes straight to password entry. 99.50
     * is under the balance of 100 and has two decimals, so it passes, and the text is kept exactly
     * as typed in USER_MESSAGE for the next screen.
     */
    @Test
    public void boundAccountWithPasswordAsksForThePassword() throws Exception {
        PlatformServer server = TestSupport.server("u1");
        Activity activity = openWithBalance(server, "{\"retCode\":\"0\",\"result\":{\"weixin\":\"1\",\"wxName\":\"wx\","
                + "\"password\":\"1\",\"realName\":\"1\",\"userName\":\"王导\"}}");

        activity.findViewById(R.id.rl_weixin).performClick();
        commit(activity, "99.50");
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(EnterPassWordActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("99.50", activity.getSharedPreferences("USER_MESSAGE", Context.MODE_PRIVATE).getString("commitMoney", ""));
    }

    /**
     * Presses one keypad key the given number of times; six presses make a full password of that
     * digit.
     */
    private static void type(Activity activity, int key, int times) {
        for (int i = 0; i < times; i++) {
            activity.findViewById(key).performClick();
        }
    }

    /**
     * Six ones and then six twos differ, so a mismatch toast shows and nothing is sent. Six more
     * ones then complete the setup with 111111, so after a mismatch the first entry is kept and
     * only the confirmation is typed again.
     */
    @Test
    public void transactionPasswordMustBeTypedTwiceAlike() throws Exception {
        PlatformServer server = TestSupport.server("u1");
        server.answer("USER_RESETPAYPWD", "{\"retCode\":\"0\",\"retMsg\":\"设置成功\"}");
        final Activity activity = Robolectric.buildActivity(SetTransactionPasswordActivity.class).setup().get();

        type(activity, R.id.img_one, 6);
        type(activity, R.id.img_two, 6);
        assertEquals("前后输入密码不一致", ShadowToast.getTextOfLatestToast());
        // Gives any background request time to arrive, so the null check below would catch a stray
        // USER_RESETPAYPWD.
        Thread.sleep(200);
        assertNull(server.last("USER_RESETPAYPWD"));

        type(activity, R.id.img_one, 6);
        PlatformServer.Recorded set = TestSupport.waitForRequest(server, "USER_RESETPAYPWD");
        assertEquals("111111", set.params.get("newPwd"));
        // CommonRequest.doGet 以 POST 发送
        assertEquals("POST", set.method);
        // The next screen is started only after the reply is handled, hence the wait.
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(activity).peekNextStartedActivity() != null;
            }
        });
        assertEquals(EnterPassWordActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * The seeded preferences stand in for CommitMoneyActivity: amount 50, type 2 and an account
     * id, plus the Alipay account under key u1 and the name under key u10, which come back as
     * acctNo and acctName.
     */
    @Test
    public void cashOutToAlipaySendsThePasswordTyped() throws Exception {
        PlatformServer server = TestSupport.server("u1");
        server.answer("GET_CASH", "{\"retCode\":\"0\",\"retMsg\":\"提现申请已提交\"}");
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("USER_MESSAGE", Context.MODE_PRIVATE).edit().putString("commitMoney", "50")
                .putString("type", "2").putString("acctId", "ac1").commit();
        app.getSharedPreferences("zhifubao", Context.MODE_PRIVATE).edit().putString("u1", "wang@example.com").putString("u10", "王导").commit();
        Activity activity = Robolectric.buildActivity(EnterPassWordActivity.class).setup().get();

        // Keys pressed are 1, 2, 9, delete, 3, 4, 5, 6; the delete removes the 9, leaving 123456
        // as payPwd.
        for (int id : new int[] {R.id.img_one, R.id.img_two, R.id.img_nine, R.id.img_del, R.id.img_three,
                R.id.img_four, R.id.img_five, R.id.img_six}) {
            activity.findViewById(id).performClick();
        }

        PlatformServer.Recorded r = TestSupport.waitForRequest(server, "GET_CASH");
        assertEquals("123456", r.params.get("payPwd"));
        // 支付密码在请求正文里，不在网址的查询串里
        assertEquals("POST", r.method);
        // 50 yuan times 100 is 5000 fen, sent with a trailing .0; the seeded type 2 is expected as
        // acctType 11.
        assertEquals("5000.0", r.params.get("cash"));
        assertEquals("11", r.params.get("acctType"));
        assertEquals("wang@example.com", r.params.get("acctNo"));
        assertEquals("王导", r.params.get("acctName"));
        assertEquals("ac1", r.params.get("acctId"));
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(activity).peekNextStartedActivity() != null;
            }
        });
        Intent done = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommitInfoActivity.class.getName(), done.getComponent().getClassName());
        // The summary screen gets the amount as seeded, in yuan, not in fen.
        assertEquals("50", done.getStringExtra("money"));
    }

    /** 带角分的金额按整分发送（仍是 "分.0" 的格式），且一次输完的密码只发一次提现。 */
    @Test
    public void cashWithFenIsSentExactlyAndOnlyOnce() throws Exception {
        PlatformServer server = TestSupport.server("u1");
        // A refusal reply lets the test check that a rejected password does not cause a second
        // send.
        server.answer("GET_CASH", "{\"retCode\":\"1\",\"retMsg\":\"密码错误\"}");
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("USER_MESSAGE", Context.MODE_PRIVATE).edit().putString("commitMoney", "1.10")
                .putString("type", "1").putString("acctId", "ac1").commit();
        Activity activity = Robolectric.buildActivity(EnterPassWordActivity.class).setup().get();

        type(activity, R.id.img_one, 6);
        // 1.10 元是 110 分，不是 110.00000000000001
        assertEquals("110.0", TestSupport.waitForRequest(server, "GET_CASH").params.get("cash"));
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "密码错误".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // 提现被拒后再点一个数字键：不会用同一密码再发一次提现
        activity.findViewById(R.id.img_two).performClick();
        Thread.sleep(200);
        // Exactly one GET_CASH despite the extra key press after the refusal.
        assertEquals(1, TestSupport.count(server, "GET_CASH"));
    }

    /**
     * Each bad amount is tried in turn on the same screen: empty input, three decimals (1.234), a
     * zero amount (0.00), and 150, which is over the balance of 100; none of them starts another
     * activity.
     */
    @Test
    public void wrongAmountsAreRefused() throws Exception {
        PlatformServer server = TestSupport.server("u1");
        Activity activity = openWithBalance(server, "{\"retCode\":\"0\",\"result\":{\"weixin\":\"1\",\"wxName\":\"wx\","
                + "\"password\":\"1\",\"realName\":\"1\",\"userName\":\"王导\"}}");

        commit(activity, "");
        assertEquals("请输入提现金额", ShadowToast.getTextOfLatestToast());
        commit(activity, "1.234");
        assertEquals("请输入正确格式的金额", ShadowToast.getTextOfLatestToast());
        commit(activity, "0.00");
        assertEquals("请输入正确格式的金额", ShadowToast.getTextOfLatestToast());
        commit(activity, "150");
        assertEquals("不能超过最大提现金额", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}

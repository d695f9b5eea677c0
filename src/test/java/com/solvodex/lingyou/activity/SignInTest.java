/*
 * Runs the sign-up, password reset and quick-login-with-travel-need flows under Robolectric
 * against a stub server with no signed-in user. Each test builds the screen with Robolectric's
 * controller, types into fields and clicks, then waits for the SMS request and for the follow-up
 * request that carries the typed code. It also checks the client-side refusals (phone number
 * length, password length) and how the screens react to failure answers, such as showing `retMsg`
 * and enabling buttons again. setUp signs out before every test, so each flow starts without a
 * session.
 */
package com.solvodex.lingyou.activity;

import android.content.Intent;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.solvodex.lingyou.MainActivity;
import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.TestSupport;
import com.solvodex.lingyou.view.dialog.TakeOrderSuccessNewDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import stubserver.PlatformServer;

import static com.solvodex.lingyou.TestSupport.type;
import static com.solvodex.lingyou.TestSupport.waitFor;
import static com.solvodex.lingyou.TestSupport.waitForRequest;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 登录：短信验证码注册和找回密码，出行需求的快速登录。 */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    private PlatformServer server;

    @Before
    public void setUp() throws Exception {
        // Server created without a user id; the signOut that follows clears any session left by an
        // earlier test.
        server = TestSupport.server();
        TestSupport.signOut();
    }

    /** 登录页的“免费注册”：短信验证码，然后 USER_REGISTER 带上输入的验证码注册并登录。 */
    @Test
    public void registerSendsCodeThenRegistersAndOpensMain() throws Exception {
        // The first USER_REGISTER answer is a failure, to check recovery before the success answer
        // is swapped in.
        server.answer("SEND_SMS", "{\"retCode\":\"0\",\"retMsg\":\"ok\"}");
        server.answer("USER_REGISTER", "{\"retCode\":\"1\",\"retMsg\":\"验证码错误\"}");
        // setup() takes the activity through create, start and resume before any typing.
        final WXRegisterActivity a = Robolectric.buildActivity(WXRegisterActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WXRegisterActivity.class)).setup().get();
        type(a, R.id.wx_register_phone_et, "13800138000");
        // The code field's view acts as the send-code button; clicking it with a phone number
        // typed sends SEND_SMS.
        TestSupport.click(a, R.id.wx_register_code_et);
        PlatformServer.Recorded sms = waitForRequest(server, "SEND_SMS");
        assertEquals("13800138000", sms.params.get("mobile"));
        assertEquals("1", sms.params.get("type"));
        // 验证码由服务器生成和校验，客户端不再带 cont
        assertNull(sms.params.get("cont"));
        // 等发送成功的应答到达、倒计时开始
        final TextView codeTv = (TextView) a.findViewById(R.id.wx_register_code_et);
        // The countdown text appears only after the send succeeded, so this also waits for the SMS
        // answer.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return codeTv.getText().toString().endsWith("秒后重新发送");
            }
        });

        // 服务器拒绝输错的验证码：显示 retMsg，按钮恢复，可以改正后再注册
        type(a, R.id.wxentry_password_et, "1243");
        // The typed "1243" is sent as smsCode and rejected by the stubbed answer.
        TestSupport.click(a, R.id.wxentry_register_btn);
        assertEquals("1243", waitForRequest(server, "USER_REGISTER").params.get("smsCode"));
        final Button registerBtn = (Button) a.findViewById(R.id.wxentry_register_btn);
        // The failure toast and the button being enabled again together show that the screen
        // recovered and allows a retry.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.showedToast("验证码错误") && registerBtn.isEnabled();
            }
        });

        // Replaces the answer with a success for user 7.
        server.answer("USER_REGISTER", "{\"retCode\":\"0\",\"result\":{\"id\":\"7\",\"mobile\":\"13800138000\",\"userType\":\"1\"}}");
        type(a, R.id.wxentry_password_et, "1234");
        TestSupport.click(a, R.id.wxentry_register_btn);
        // Polls the latest register call until it carries "1234", which tells it apart from the
        // rejected first attempt that was also recorded.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "1234".equals(server.last("USER_REGISTER").params.get("smsCode"));
            }
        });
        PlatformServer.Recorded reg = server.last("USER_REGISTER");
        assertEquals("13800138000", reg.params.get("userLogin"));
        assertEquals("1234", reg.params.get("smsCode"));
        // userId is set to 7 from the success answer; only after that is the next started activity
        // checked.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "7".equals(MyApplication.userId);
            }
        });
        Intent next = shadowOf(a).getNextStartedActivity();
        // A successful registration opens MainActivity.
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    /** 登录页的“忘记密码”：短信验证码加 6 到 15 位新密码重置。 */
    @Test
    public void forgetPasswordResetsWithCode() throws Exception {
        server.answer("SEND_SMS", "{\"retCode\":\"0\",\"retMsg\":\"sent\"}");
        server.answer("USER_RESETPWD", "{\"retCode\":\"0\",\"retMsg\":\"done\"}");
        WXForgetPasswordActivity a = Robolectric.buildActivity(WXForgetPasswordActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WXForgetPasswordActivity.class)).setup().get();
        type(a, R.id.wx_forget_phone_et, "13800138000");
        TestSupport.click(a, R.id.wx_forget_code_et);
        // The reset flow sends type "2", where registration sent "1".
        assertEquals("2", waitForRequest(server, "SEND_SMS").params.get("type"));

        type(a, R.id.wxentry_forget_code_et, "1234");
        // Five characters is below the six-character minimum, so step 587 must only raise the
        // length toast.
        type(a, R.id.wx_forget_password_et, "12345");
        TestSupport.click(a, R.id.wxentry_forget_finish_btn);
        assertEquals(a.getString(R.string.wxentry_input_pwd_num), ShadowToast.getTextOfLatestToast());
        assertNull(server.last("USER_RESETPWD"));

        // Six characters is the minimum length, so this one is accepted.
        type(a, R.id.wx_forget_password_et, "123456");
        TestSupport.click(a, R.id.wxentry_forget_finish_btn);
        PlatformServer.Recorded r = waitForRequest(server, "USER_RESETPWD");
        assertEquals("13800138000", r.params.get("mobile"));
        assertEquals("1234", r.params.get("smsCode"));
        assertEquals("123456", r.params.get("newPwd"));
        // The page closes after the successful reset.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return a.isFinishing();
            }
        });
    }

    /** 首页的出行需求：目的地和天数，再选偏好，再快速登录；验证码倒计时，USER_ORDER 带上需求和输入的验证码。 */
    @Test
    public void travelNeedGoesThroughFastLogin() throws Exception {
        // The preference grid gets two tags. USER_ORDER answers with failure "busy", so the flow
        // ends in a toast instead of signing in.
        server.answer("GET_SPECIALTY", "{\"retCode\":\"0\",\"result\":[{\"spName\":\"美食\"},{\"spName\":\"购物\"}]}");
        server.answer("SEND_SMS", "{\"retCode\":\"0\",\"retMsg\":\"ok\"}");
        server.answer("USER_ORDER", "{\"retCode\":\"1\",\"retMsg\":\"busy\"}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JourneyPreferenceActivity.class);
        // The comma-separated destinations are later sent joined with "|" as "北京|上海".
        intent.putExtra("destination", "北京,上海");
        intent.putExtra("days", "3");
        final JourneyPreferenceActivity pref = Robolectric.buildActivity(JourneyPreferenceActivity.class, intent).setup().get();
        final GridView grid = (GridView) pref.findViewById(R.id.journey_preference_gridview);
        // The grid adapter is filled asynchronously, so the test waits for both tags.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return grid.getAdapter() != null && grid.getAdapter().getCount() == 2;
            }
        });
        assertTrue(TestSupport.texts(TestSupport.row(grid, 1)).contains("购物"));
        // Checking position 1 makes 购物 the only preference passed on to fast login.
        grid.setItemChecked(1, true);
        TestSupport.click(pref, R.id.journey_preference_next_btn);
        Intent fast = shadowOf(pref).getNextStartedActivity();
        assertEquals(FastLoginActivity.class.getName(), fast.getComponent().getClassName());
        ArrayList<String> preference = fast.getStringArrayListExtra("preference");
        assertEquals(1, preference.size());
        assertEquals("购物", preference.get(0));

        final FastLoginActivity a = Robolectric.buildActivity(FastLoginActivity.class, fast).setup().get();
        // Ten digits is one short of a mobile number, so step 633 raises the phone error toast and
        // no SMS is sent.
        type(a, R.id.fast_login_input_phone_et, "1380013800");
        TestSupport.click(a, R.id.fast_login_send_verify_code_btn);
        assertEquals(a.getString(R.string.fast_login_tel_error), ShadowToast.getTextOfLatestToast());

        type(a, R.id.fast_login_input_phone_et, "13800138000");
        TestSupport.click(a, R.id.fast_login_send_verify_code_btn);
        PlatformServer.Recorded sms = waitForRequest(server, "SEND_SMS");
        // 验证码由服务器生成和校验，客户端不再带 cont
        assertNull(sms.params.get("cont"));
        // The fast login flow uses type "4".
        assertEquals("4", sms.params.get("type"));
        final Button send = (Button) a.findViewById(R.id.fast_login_send_verify_code_btn);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return send.getText().toString().endsWith("秒后重新发送");
            }
        });
        // The send button stays disabled while the countdown runs.
        assertTrue(!send.isEnabled());

        type(a, R.id.fast_login_input_verify_code_et, "1234");
        TestSupport.click(a, R.id.fast_login_commit_btn);
        PlatformServer.Recorded order = waitForRequest(server, "USER_ORDER");
        assertEquals("1234", order.params.get("smsCode"));
        // The order carries orderType "3", the need from the intent (endCity, tripDays), the
        // picked tag and the phone number.
        assertEquals("3", order.params.get("orderType"));
        assertEquals("北京|上海", order.params.get("endCity"));
        assertEquals("3", order.params.get("tripDays"));
        assertEquals("购物", order.params.get("tags"));
        assertEquals("13800138000", order.params.get("userTel"));
        // The "busy" failure answer is shown to the user as a toast.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.showedToast("busy");
            }
        });
    }

    /** 快速登录成功后的接单提示：点关闭图标，提示关掉（像返回键那样）。 */
    @Test
    public void orderNoticeClosesOnItsCloseIcon() throws Exception {
        // An empty preference list is enough to start the page; only its dialog is under test
        // here.
        Intent fast = new Intent(RuntimeEnvironment.getApplication(), FastLoginActivity.class)
                .putStringArrayListExtra("preference", new ArrayList<String>());
        FastLoginActivity a = Robolectric.buildActivity(FastLoginActivity.class, fast).setup().get();
        // The dialog is built and shown directly, without going through a successful order.
        TakeOrderSuccessNewDialog notice = new TakeOrderSuccessNewDialog(a);
        notice.show();
        notice.findViewById(R.id.take_order_success_close_btn).performClick();
        assertFalse(notice.isShowing());
    }
}

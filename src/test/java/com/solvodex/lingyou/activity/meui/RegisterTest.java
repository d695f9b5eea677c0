/*
 * Drives phone registration against a PlatformServer that returns a canned reply for each action
 * name. The main test goes from the login page to the registration page, asks for an SMS code,
 * checks that mismatched passwords are refused without a request, then registers and checks the
 * request parameters and the two static MyApplication ids. The second test covers an SMS reply
 * that cannot be read. tearDown signs out so the static user fields do not carry into the next
 * test.
 */
package com.solvodex.lingyou.activity.meui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.TestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import stubserver.PlatformServer;

import static com.solvodex.lingyou.TestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** 手机注册：从登录页进入，取验证码（SEND_SMS），填表连同验证码注册（USER_REGISTER，由服务器核对验证码），注册后即为登录状态。 */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    @After
    public void tearDown() {
        TestSupport.signOut();
    }

    @Test
    public void registeringSignsTheUserIn() throws Exception {
        PlatformServer server = TestSupport.server();
        // Both answers are registered before any activity starts, so the first request already has
        // a reply waiting.
        server.answer("SEND_SMS", "{\"retCode\":\"0\",\"retMsg\":\"验证码已发送\"}");
        server.answer("USER_REGISTER", "{\"retCode\":\"0\",\"retMsg\":\"注册成功\",\"result\":"
                + "{\"id\":\"n9\",\"userName\":\"小明\",\"mobile\":\"13800000000\",\"userType\":\"1\"}}");
        Activity login = TestSupport.start(MobileLoginActivity.class, TestSupport.intent(MobileLoginActivity.class));
        login.findViewById(R.id.mobile_login_registbtn).performClick();
        // getNextStartedActivity consumes the Intent the login page fired, and that same Intent
        // starts the registration page.
        Intent open = shadowOf(login).getNextStartedActivity();
        Activity regist = TestSupport.start(MobileRegistActivity.class, open);

        type(regist, R.id.mobile_regist_mobile, "13800000000");
        regist.findViewById(R.id.mobile_regist_codebtn).performClick();
        PlatformServer.Recorded sms = TestSupport.waitForRequest(server, "SEND_SMS");
        assertEquals("13800000000", sms.params.get("mobile"));
        assertNull(sms.params.get("cont"));
        // The SMS reply is handled asynchronously, so the test polls until its retMsg is the
        // latest toast before filling the form.
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "验证码已发送".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        type(regist, R.id.mobile_regist_psw, "secret1");
        type(regist, R.id.mobile_regist_repsw, "secret2");
        type(regist, R.id.mobile_regist_nickname, "小明");
        type(regist, R.id.mobile_regist_code_edittext, "246810");
        regist.findViewById(R.id.mobile_regist_registbtn).performClick();
        // The toast is read right after the click with no wait, so the password check runs locally
        // before any USER_REGISTER request.
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());

        type(regist, R.id.mobile_regist_repsw, "secret1");
        regist.findViewById(R.id.mobile_regist_registbtn).performClick();
        PlatformServer.Recorded r = TestSupport.waitForRequest(server, "USER_REGISTER");
        assertEquals("13800000000", r.params.get("userLogin"));
        assertEquals("secret1", r.params.get("password"));
        assertEquals("小明", r.params.get("userName"));
        // The typed code is forwarded unchanged as smsCode, and checking it is left to the server.
        assertEquals("246810", r.params.get("smsCode"));
        TestSupport.waitFinished(regist);
        // 两个名字下是同一个登录用户
        assertEquals("n9", MyApplication.userId);
        assertEquals("n9", MyApplication.userid);
    }

    /** 取验证码的应答读不出时，按钮重新可点，可以再取一次。 */
    @Test
    public void anUnreadableCodeReplyLetsTheUserAskAgain() throws Exception {
        PlatformServer server = TestSupport.server();
        server.answer("SEND_SMS", "服务器忙");
        Activity regist = TestSupport.start(MobileRegistActivity.class, TestSupport.intent(MobileRegistActivity.class));
        type(regist, R.id.mobile_regist_mobile, "13800000000");
        final View codebtn = regist.findViewById(R.id.mobile_regist_codebtn);
        codebtn.performClick();
        // The button is disabled on the click itself, before any reply arrives, which blocks a
        // second request while the first is pending.
        assertFalse(codebtn.isEnabled());
        TestSupport.waitForRequest(server, "SEND_SMS");
        // The reply "服务器忙" is not JSON, and the activity must still re-enable the button so the
        // user can ask again.
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return codebtn.isEnabled();
            }
        });
    }
}

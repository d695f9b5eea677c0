/*
 * Robolectric tests for the account screens in the activity package, run against a PlatformServer
 * with user u1 signed in. Each test scripts the server's answers, types into the screen and
 * clicks, waits for the recorded request, and checks its method and parameters. In every flow the
 * SMS request carries no code, and the later request carries the code that was typed. tearDown
 * signs out, so the login and static app state from one test do not carry into the next.
 */
package com.solvodex.lingyou.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.TestSupport;
import com.solvodex.lingyou.activity.guideui.SetPassword2Activity;
import com.solvodex.lingyou.activity.guideui.SetPasswordActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import stubserver.PlatformServer;

import static com.solvodex.lingyou.TestSupport.type;
import static com.solvodex.lingyou.TestSupport.waitFinished;
import static com.solvodex.lingyou.TestSupport.waitFor;
import static com.solvodex.lingyou.TestSupport.waitForRequest;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * activity 包里的账号页面：短信验证码由服务器生成和校验（页面只把输入的验证码随请求发出），
 * 密码用 POST 发送，绑定微信的广播只收持有签名权限的发送方。
 */
@RunWith(RobolectricTestRunner.class)
public class AccountSecurityTest {

    @After
    public void tearDown() {
        // The login from server("u1") lives in static state that outlives the test instance.
        TestSupport.signOut();
    }

    /** 等到取验证码的应答提示出现（倒计时和有效期从这时开始）。 */
    private static void waitForToast(final String text) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Only the latest toast is compared, so this waits until the answer's message has
                // replaced any earlier toast.
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    /** 忘记密码（"tag" 为 2）：SEND_SMS 不带验证码，USER_RESETPWD 带输入的验证码，用 POST。 */
    @Test
    public void resetPasswordSendsTheTypedCode() throws Exception {
        // "u1" becomes the stored user id, which later requests send as userId.
        PlatformServer server = TestSupport.server("u1");
        // The retMsg of each answer is what the screen shows as a toast, which waitForToast then
        // matches.
        server.answer("SEND_SMS", "{\"retCode\":\"0\",\"retMsg\":\"验证码已发送\"}");
        server.answer("USER_RESETPWD", "{\"retCode\":\"0\",\"retMsg\":\"密码已重置\"}");
        Activity a = TestSupport.start(BindMobileActivity.class,
                TestSupport.intent(BindMobileActivity.class).putExtra("tag", 2));
        type(a, R.id.bind_mobile_mobile, "13800000000");
        a.findViewById(R.id.bind_mobile_codebtn).performClick();
        PlatformServer.Recorded sms = waitForRequest(server, "SEND_SMS");
        assertEquals("13800000000", sms.params.get("mobile"));
        // In the forget-password mode the SMS request is sent with type "1".
        assertEquals("1", sms.params.get("type"));
        // A missing cont parameter shows that the request carries no code; the code is produced
        // and checked elsewhere.
        assertNull(sms.params.get("cont"));
        waitForToast("验证码已发送");

        type(a, R.id.bind_mobile_code_edittext, "1234");
        type(a, R.id.bind_mobile_psw, "new12345");
        // The number is changed after the code was sent, to check that the screen compares it with
        // the number that received the code.
        type(a, R.id.bind_mobile_mobile, "13900000000");
        a.findViewById(R.id.bind_mobile_bindbtn).performClick();
        // The toast is read right after the click with no wait, so the rejection happens before
        // any network call.
        assertEquals("与接收验证码的电话不一致，请检查", ShadowToast.getTextOfLatestToast());

        // Restoring the original number lets the same click go through.
        type(a, R.id.bind_mobile_mobile, "13800000000");
        a.findViewById(R.id.bind_mobile_bindbtn).performClick();
        PlatformServer.Recorded reset = waitForRequest(server, "USER_RESETPWD");
        // POST keeps the new password in the body rather than in the URL.
        assertEquals("POST", reset.method);
        assertEquals("13800000000", reset.params.get("mobile"));
        assertEquals("new12345", reset.params.get("newPwd"));
        assertEquals("1234", reset.params.get("smsCode"));
        // The screen closes only after the success answer has been handled on the main thread.
        waitFinished(a);
    }

    /** 绑定手机（"tag" 为 1）：USER_MODIFYPWD 用 POST，USER_MODIFY 带输入的验证码。 */
    @Test
    public void bindMobileSendsTheTypedCode() throws Exception {
        PlatformServer server = TestSupport.server("u1");
        server.answer("SEND_SMS", "{\"retCode\":\"0\",\"retMsg\":\"验证码已发送\"}");
        // Bind mode sends two requests, so both are scripted; without an answer for one, its wait
        // would time out.
        server.answer("USER_MODIFYPWD", "{\"retCode\":\"0\",\"retMsg\":\"修改成功\"}");
        server.answer("USER_MODIFY", "{\"retCode\":\"0\",\"retMsg\":\"绑定成功\"}");
        Activity a = TestSupport.start(BindMobileActivity.class,
                TestSupport.intent(BindMobileActivity.class).putExtra("tag", 1));
        type(a, R.id.bind_mobile_mobile, "13800000000");
        a.findViewById(R.id.bind_mobile_codebtn).performClick();
        assertNull(waitForRequest(server, "SEND_SMS").params.get("cont"));
        waitForToast("验证码已发送");

        type(a, R.id.bind_mobile_code_edittext, "5678");
        type(a, R.id.bind_mobile_psw, "new12345");
        a.findViewById(R.id.bind_mobile_bindbtn).performClick();
        PlatformServer.Recorded pwd = waitForRequest(server, "USER_MODIFYPWD");
        assertEquals("POST", pwd.method);
        assertEquals("u1", pwd.params.get("userId"));
        assertEquals("new12345", pwd.params.get("newPwd"));
        // Each request is awaited on its own, so the order in which they arrive is not asserted.
        PlatformServer.Recorded bind = waitForRequest(server, "USER_MODIFY");
        assertEquals("13800000000", bind.params.get("mobile"));
        assertEquals("5678", bind.params.get("smsCode"));
        waitFinished(a);
        // After the bind succeeds, the bound number is copied into the static
        // MyApplication.mobile.
        assertEquals("13800000000", MyApplication.mobile);
    }

    /** 忘记支付密码：SEND_SMS 不带验证码，输入的验证码经设置密码页随 USER_RESETPAYPWD 发出。 */
    @Test
    public void forgetPayPasswordPassesTheTypedCodeOn() throws Exception {
        PlatformServer server = TestSupport.server("u1");
        // Set to the same number that is typed below.
        MyApplication.mobile = "13800000000";
        server.answer("SEND_SMS", "{\"retCode\":\"0\",\"retMsg\":\"验证码已发送\"}");
        Activity a = TestSupport.start(ForgetPasswordActivity.class, TestSupport.intent(ForgetPasswordActivity.class));
        type(a, R.id.edit_phone, "13800000000");
        a.findViewById(R.id.bind_mobile_codebtn).performClick();
        PlatformServer.Recorded sms = waitForRequest(server, "SEND_SMS");
        assertEquals("13800000000", sms.params.get("mobile"));
        assertNull(sms.params.get("cont"));
        waitForToast("验证码已发送");

        type(a, R.id.bind_mobile_code_edittext, "1234");
        a.findViewById(R.id.btn_next).performClick();
        // Next makes no request; the typed code travels to SetPasswordActivity as the smsCode
        // extra.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(SetPasswordActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1234", next.getStringExtra("smsCode"));

        // 设新密码、再输一次后，验证码随 USER_RESETPAYPWD 交服务器
        server.answer("USER_RESETPAYPWD", "{\"retCode\":\"0\",\"retMsg\":\"设置成功\"}");
        // The three screens are chained by starting each one with the intent the previous one
        // recorded, so the extra is carried the same way the app carries it.
        Activity first = TestSupport.start(SetPasswordActivity.class, next);
        type(first, R.id.edit_psd, "123456");
        first.findViewById(R.id.btn_next).performClick();
        Activity confirm = TestSupport.start(SetPassword2Activity.class, shadowOf(first).getNextStartedActivity());
        type(confirm, R.id.edit_psd, "123456");
        confirm.findViewById(R.id.btn_next).performClick();
        // The code typed two screens earlier reaches the server only with the final request.
        assertEquals("1234", waitForRequest(server, "USER_RESETPAYPWD").params.get("smsCode"));
    }

    /** 完善资料：SEND_SMS 不带验证码，USER_MODIFY 带输入的验证码。 */
    @Test
    public void profileSendsTheTypedCode() throws Exception {
        PlatformServer server = TestSupport.server("u1");
        server.answer("SEND_SMS", "{\"retCode\":\"0\",\"retMsg\":\"验证码已发送\"}");
        server.answer("USER_MODIFY", "{\"retCode\":\"0\",\"retMsg\":\"保存成功\"}");
        // This screen is started without extras, unlike BindMobileActivity, which needs a tag.
        Activity a = TestSupport.start(PerfectMyMsgActivity.class, TestSupport.intent(PerfectMyMsgActivity.class));
        type(a, R.id.perfectmsg_phone, "13800000000");
        a.findViewById(R.id.perfectmsg_getcode).performClick();
        assertNull(waitForRequest(server, "SEND_SMS").params.get("cont"));
        waitForToast("验证码已发送");

        type(a, R.id.perfectmsg_verification_code, "4321");
        type(a, R.id.perfectmsg_name, "王导");
        a.findViewById(R.id.perfectmsg_commit).performClick();
        PlatformServer.Recorded r = waitForRequest(server, "USER_MODIFY");
        assertEquals("13800000000", r.params.get("mobile"));
        // The code typed on this screen is sent along with the profile fields in the same
        // USER_MODIFY request.
        assertEquals("4321", r.params.get("smsCode"));
        waitFinished(a);
    }

    /** 修改登录密码：USER_MODIFYPWD 用 POST。 */
    @Test
    public void changingThePasswordPostsIt() throws Exception {
        PlatformServer server = TestSupport.server("u1");
        server.answer("USER_MODIFYPWD", "{\"retCode\":\"0\",\"retMsg\":\"修改成功\"}");
        Activity a = TestSupport.start(AlertPswActivity.class, TestSupport.intent(AlertPswActivity.class));
        type(a, R.id.alert_psw_oldpsw, "old123");
        type(a, R.id.alert_psw_psw, "new12345");
        type(a, R.id.alert_psw_repsw, "new12345");
        a.findViewById(R.id.alert_psw_commmitbtn).performClick();
        PlatformServer.Recorded r = waitForRequest(server, "USER_MODIFYPWD");
        // The old password is posted too, so neither value appears in the URL.
        assertEquals("POST", r.method);
        assertEquals("old123", r.params.get("oldPwd"));
        assertEquals("new12345", r.params.get("newPwd"));
        waitFinished(a);
    }

    /** 安全中心：不持有绑定权限的广播不触发绑定微信的 USER_MODIFY，持有的照常绑定。 */
    @Test
    public void aBindBroadcastWithoutThePermissionSendsNothing() throws Exception {
        PlatformServer server = TestSupport.server("u1");
        server.answer("USER_MODIFY", "{\"retCode\":\"0\",\"retMsg\":\"绑定成功\"}");
        Activity a = TestSupport.start(SecurityCenterActivity.class, TestSupport.intent(SecurityCenterActivity.class));
        Intent bind = new Intent("com.solvodex.lingyou.BIND_WX_ACTION")
                .putExtra("openid", "o1").putExtra("unionid", "un1").putExtra("headimgurl", "");
        // With no permission attached, the screen's receiver must not act on this broadcast.
        a.sendBroadcast(bind);
        shadowOf(Looper.getMainLooper()).idle();
        // Idling before and after the sleep gives a request started on an HTTP thread time to be
        // recorded, so the null check below is meaningful.
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(server.last("USER_MODIFY"));
        // The screen also stays open, which it would not do after a bind.
        assertFalse(a.isFinishing());

        a.sendBroadcast(bind, "com.solvodex.lingyou.permission.BIND_WX");
        // Sent with the permission, the same intent goes through, and the openid is sent as
        // userLogin.
        assertEquals("o1", waitForRequest(server, "USER_MODIFY").params.get("userLogin"));
    }
}

/*
 * Covers BindMobileActivity in password-reset mode, opened with "tag" 2. The activity requests an
 * SMS code, and before posting USER_RESETPWD it checks that the number in the field is still the
 * one the code went to. The test changes the number after the code is sent to prove the mismatch
 * is refused locally. It then restores the number and checks the single reset request and that the
 * activity finishes.
 */
package com.solvodex.lingyou.activity.meui;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.solvodex.lingyou.R;
import com.solvodex.lingyou.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import stubserver.PlatformServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** 忘记登录密码（从手机登录页打开，"tag" 为 2）：先取短信验证码，再带着填的验证码重置密码（USER_RESETPWD），由服务器核对。 */
@RunWith(RobolectricTestRunner.class)
public class ResetPasswordTest {

    @Test
    public void codeMustMatchTheNumberItWasSentTo() throws Exception {
        PlatformServer server = TestSupport.server("u1");
        server.answer("SEND_SMS", "{\"retCode\":\"0\",\"retMsg\":\"验证码已发送\"}");
        server.answer("USER_RESETPWD", "{\"retCode\":\"0\",\"retMsg\":\"密码已重置\"}");
        final Activity activity = Robolectric.buildActivity(BindMobileActivity.class,
                new Intent().putExtra("tag", 2)).setup().get();
        EditText mobile = (EditText) activity.findViewById(R.id.bind_mobile_mobile);
        mobile.setText("13800000000");
        activity.findViewById(R.id.bind_mobile_codebtn).performClick();
        PlatformServer.Recorded sms = TestSupport.waitForRequest(server, "SEND_SMS");
        // The "tag" extra of 2 must reach the SMS request as its type parameter.
        assertEquals("2", sms.params.get("type"));
        assertNull(sms.params.get("cont"));
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "验证码已发送".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        ((EditText) activity.findViewById(R.id.bind_mobile_code_edittext)).setText("246810");
        ((EditText) activity.findViewById(R.id.bind_mobile_psw)).setText("new12345");

        // A different number in the field when submitting must be refused with a toast and without
        // sending anything.
        mobile.setText("13900000000");
        activity.findViewById(R.id.bind_mobile_bindbtn).performClick();
        assertEquals("与接收验证码的电话不一致，请检查", ShadowToast.getTextOfLatestToast());

        mobile.setText("13800000000");
        activity.findViewById(R.id.bind_mobile_bindbtn).performClick();
        PlatformServer.Recorded reset = TestSupport.waitForRequest(server, "USER_RESETPWD");
        assertEquals("POST", reset.method);  // 新密码不进查询串
        assertEquals("13800000000", reset.params.get("mobile"));
        assertEquals("new12345", reset.params.get("newPwd"));
        assertEquals("246810", reset.params.get("smsCode"));
        // A count of exactly one shows the earlier mismatched click sent no reset request.
        assertEquals(1, TestSupport.count(server, "USER_RESETPWD"));
        // The activity finishes only after the reset reply is handled, so isFinishing is polled.
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        });
    }
}

/*
 * Tests the forgotten pay password flow on ForgetPasswordActivity. The phone must match the bound
 * number in MyApplication.mobile, and a code must have been requested before Next leads on. The
 * typed code is carried to the set-password screen and sent with the new password in
 * USER_RESETPAYPWD. One case stops and restarts the screen between sending the code and typing it,
 * to check that the sent-code state survives.
 */
package com.solvodex.lingyou.activity.guideui;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.TestSupport;
import com.solvodex.lingyou.activity.meui.ForgetPasswordActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubserver.PlatformServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** 忘记提现密码：验证码发到绑定的手机，填的验证码带到设新密码页交服务器核对。 */
@RunWith(RobolectricTestRunner.class)
public class ForgetPayPasswordTest {

    @Test
    public void codeSentToTheBoundMobileLeadsToANewPassword() throws Exception {
        PlatformServer server = TestSupport.server("u1");
        server.answer("SEND_SMS", "{\"retCode\":\"0\",\"retMsg\":\"验证码已发送\"}");
        MyApplication.mobile = "13800000000";
        Activity activity = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.edit_phone)).setText("13800000000");

        // 还没给这个号码取过验证码
        EditText codeEdit = (EditText) activity.findViewById(R.id.bind_mobile_code_edittext);
        // No code has been requested yet, so any code is refused and no screen starts.
        codeEdit.setText("246810");
        activity.findViewById(R.id.btn_next).performClick();
        assertEquals("验证码输入错误", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        activity.findViewById(R.id.bind_mobile_codebtn).performClick();
        PlatformServer.Recorded sms = TestSupport.waitForRequest(server, "SEND_SMS");
        assertEquals("13800000000", sms.params.get("mobile"));
        // The request goes to the typed number with type 2 and no cont parameter.
        assertEquals("2", sms.params.get("type"));
        assertNull(sms.params.get("cont"));

        // Once a code has been sent, the same typed code is let through. The server checks it only
        // at the reset.
        activity.findViewById(R.id.btn_next).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SetTransactionPasswordActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("type"));
        // The typed code travels to the next screen as smsCode, with type 1.
        assertEquals("246810", next.getStringExtra("smsCode"));

        // 新密码连同填的验证码一起交服务器
        server.answer("USER_RESETPAYPWD", "{\"retCode\":\"0\",\"retMsg\":\"设置成功\"}");
        Activity set = TestSupport.start(SetTransactionPasswordActivity.class, next);
        // Twelve presses on one keypad key, after which the reset request goes out carrying the
        // code from the earlier screen.
        for (int i = 0; i < 12; i++) {
            set.findViewById(R.id.img_one).performClick();
        }
        assertEquals("246810", TestSupport.waitForRequest(server, "USER_RESETPAYPWD").params.get("smsCode"));
    }

    /** 发出验证码后切到短信应用看码（页面停止），回来填码仍可进入设新密码。 */
    @Test
    public void screenStaysWhileTheUserReadsTheSms() throws Exception {
        PlatformServer server = TestSupport.server("u1");
        server.answer("SEND_SMS", "{\"retCode\":\"0\",\"retMsg\":\"验证码已发送\"}");
        MyApplication.mobile = "13800000000";
        ActivityController<ForgetPasswordActivity> controller = Robolectric.buildActivity(ForgetPasswordActivity.class).setup();
        Activity activity = controller.get();
        ((EditText) activity.findViewById(R.id.edit_phone)).setText("13800000000");
        activity.findViewById(R.id.bind_mobile_codebtn).performClick();
        TestSupport.waitForRequest(server, "SEND_SMS");

        // Pausing and stopping stands for switching to the messaging app, and the screen must not
        // finish.
        controller.pause().stop();
        assertFalse(activity.isFinishing());
        // Returning runs restart, start and resume on the same instance, so what it kept about the
        // sent code is still there.
        controller.restart().start().resume();
        ((EditText) activity.findViewById(R.id.bind_mobile_code_edittext)).setText("246810");
        activity.findViewById(R.id.btn_next).performClick();
        assertEquals(SetTransactionPasswordActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anotherNumberThanTheBoundOneIsRefused() throws Exception {
        TestSupport.server("u1");
        MyApplication.mobile = "13800000000";
        Activity activity = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();

        ((EditText) activity.findViewById(R.id.edit_phone)).setText("13900000000");
        ((EditText) activity.findViewById(R.id.bind_mobile_code_edittext)).setText("1234");
        // 13900000000 is not the bound 13800000000, so Next is refused with this toast.
        activity.findViewById(R.id.btn_next).performClick();
        assertEquals("请输入已绑定的手机号", ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.edit_phone)).setText("1380000000");
        // This number has 10 digits, so the code button refuses it with a toast.
        activity.findViewById(R.id.bind_mobile_codebtn).performClick();
        assertEquals("电话号码不是11位，请检查", ShadowToast.getTextOfLatestToast());
    }
}

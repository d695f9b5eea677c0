/*
 * Drives the mobile-number login screen against a stub server answering USER_LOGIN. The fill
 * helper types a number and password and presses login. One test checks the request parameters and
 * that a successful reply fills the user fields in MyApplication and the USER_MESSAGE preferences
 * before the screen finishes. The other shows that malformed input is stopped on the screen, and
 * that a server refusal leaves the screen open with the server's message.
 */
package com.solvodex.lingyou.activity.meui;

import android.app.Activity;
import android.content.Context;
import android.widget.EditText;

import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.TestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import stubserver.PlatformServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** 手机号和密码登录（USER_LOGIN）：登录后两个名字下都是这个用户。 */
@RunWith(RobolectricTestRunner.class)
public class MobileLoginTest {

    @After
    public void tearDown() {
        TestSupport.signOut();
    }

    /**
     * Each call sets both fields and presses login, so every call is one full login attempt.
     * Validation toasts can be read straight after it returns.
     */
    private static void fill(Activity activity, String mobile, String psw) {
        ((EditText) activity.findViewById(R.id.mobile_login_mobile)).setText(mobile);
        ((EditText) activity.findViewById(R.id.mobile_login_psw)).setText(psw);
        activity.findViewById(R.id.mobile_login_loginbtn).performClick();
    }

    @Test
    public void loginFillsTheSignedInUser() throws Exception {
        // No user id is given here, since the login itself is what should set the signed-in user.
        PlatformServer server = TestSupport.server();
        server.answer("USER_LOGIN", "{\"retCode\":\"0\",\"retMsg\":\"登录成功\",\"result\":"
                + "{\"id\":\"g7\",\"userName\":\"王导\",\"mobile\":\"13800000000\",\"sex\":\"1\",\"price\":\"15000\"}}");
        final Activity activity = Robolectric.buildActivity(MobileLoginActivity.class).setup().get();

        fill(activity, "13800000000", "secret");

        PlatformServer.Recorded r = TestSupport.waitForRequest(server, "USER_LOGIN");
        // The typed number goes out as userLogin and the password as-is, with no trimming or
        // hashing visible to the server.
        assertEquals("13800000000", r.params.get("userLogin"));
        assertEquals("secret", r.params.get("password"));
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        });
        // The reply id "g7" must land in both userid and userId, which differ only in case, plus
        // the preference key "userid". The price stays the string "15000" as received.
        assertEquals("g7", MyApplication.userid);
        assertEquals("g7", MyApplication.userId);
        assertEquals("王导", MyApplication.userName);
        assertEquals("15000", MyApplication.price);
        assertEquals("g7", activity.getSharedPreferences("USER_MESSAGE", Context.MODE_PRIVATE).getString("userid", ""));
    }

    /** 号码不是 11 位或密码为空时不发送；之后的请求被服务器拒绝时留在本页并显示原因。 */
    @Test
    public void badInputIsNotSentAndARefusalKeepsTheScreen() throws Exception {
        PlatformServer server = TestSupport.server("u1");
        server.answer("USER_LOGIN", "{\"retCode\":\"2\",\"retMsg\":\"密码错误\"}");
        final Activity activity = Robolectric.buildActivity(MobileLoginActivity.class).setup().get();

        // A 10-digit number, one short of 11, is rejected on the screen. The same holds for an
        // empty password just below. Neither reaches the server, which the count of 1 further down
        // confirms.
        fill(activity, "1380000000", "secret");
        assertEquals("电话号码不是11位，请检查", ShadowToast.getTextOfLatestToast());
        fill(activity, "13800000000", "");
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());

        // retCode "2" marks a refusal. The screen must toast the server's retMsg instead of
        // finishing.
        fill(activity, "13800000000", "wrong");
        TestSupport.waitForRequest(server, "USER_LOGIN");
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "密码错误".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // Exactly one USER_LOGIN proves that the two invalid attempts above were never sent.
        assertEquals(1, TestSupport.count(server, "USER_LOGIN"));
        assertFalse(activity.isFinishing());
    }
}

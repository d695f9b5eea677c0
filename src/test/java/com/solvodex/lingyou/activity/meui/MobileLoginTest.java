package com.solvodex.lingyou.activity.meui;

import android.app.Activity;
import android.widget.EditText;

import com.solvodex.lingyou.MyApplication;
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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

/** Signing in with mobile number and password (USER_LOGIN). */
@RunWith(RobolectricTestRunner.class)
public class MobileLoginTest {

    private static void fill(Activity activity, String mobile, String psw) {
        ((EditText) activity.findViewById(R.id.mobile_login_mobile)).setText(mobile);
        ((EditText) activity.findViewById(R.id.mobile_login_psw)).setText(psw);
        activity.findViewById(R.id.mobile_login_loginbtn).performClick();
    }

    @Test
    public void loginFillsTheSignedInUser() throws Exception {
        PlatformServer server = TestSupport.server("u1");
        server.answer("USER_LOGIN", "{\"retCode\":\"0\",\"retMsg\":\"登录成功\",\"result\":"
                + "{\"id\":\"g7\",\"userName\":\"王导\",\"mobile\":\"13800000000\",\"sex\":\"1\",\"price\":\"15000\"}}");
        final Activity activity = Robolectric.buildActivity(MobileLoginActivity.class).setup().get();

        fill(activity, "13800000000", "secret");

        PlatformServer.Recorded r = TestSupport.waitForRequest(server, "USER_LOGIN");
        assertEquals("13800000000", r.params.get("userLogin"));
        assertEquals("secret", r.params.get("password"));
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        });
        assertEquals("g7", MyApplication.userid);
        assertEquals("王导", MyApplication.userName);
        assertEquals("15000", MyApplication.price);
        assertEquals("g7", activity.getSharedPreferences("USER_MESSAGE", 0).getString("userid", ""));
    }

    @Test
    public void refusedLoginStaysAndShowsTheServerMessage() throws Exception {
        PlatformServer server = TestSupport.server("u1");
        server.answer("USER_LOGIN", "{\"retCode\":\"2\",\"retMsg\":\"密码错误\"}");
        final Activity activity = Robolectric.buildActivity(MobileLoginActivity.class).setup().get();

        fill(activity, "13800000000", "wrong");

        TestSupport.waitForRequest(server, "USER_LOGIN");
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "密码错误".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertFalse(activity.isFinishing());
    }

    @Test
    public void shortNumberOrEmptyPasswordIsNotSent() throws Exception {
        PlatformServer server = TestSupport.server("u1");
        Activity activity = Robolectric.buildActivity(MobileLoginActivity.class).setup().get();

        fill(activity, "1380000000", "secret");
        assertEquals("电话号码不是11位，请检查", ShadowToast.getTextOfLatestToast());
        fill(activity, "13800000000", "");
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());

        Thread.sleep(200);
        assertNull(server.last("USER_LOGIN"));
    }
}

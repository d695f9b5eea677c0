/*
 * Tests the login screen WXEntryActivity under Robolectric against the stub platform server, with
 * three cases: phone and password, WeChat, and a number refused before any request. fill builds
 * the screen, types a phone number and a password, clicks login, and returns the activity so that
 * tests can check its result and whether it is finishing. Login writes static user fields on
 * MyApplication, so both sign-in tests sign out before and after their run. Without that, later
 * tests would see a signed-in user.
 */
package com.solvodex.lingyou.wxapi;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.widget.TextView;

import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.TestSupport;
import com.solvodex.lingyou.activity.SecurityCenterActivity;
import com.solvodex.lingyou.activity.guideui.MyMoneyActivity;
import com.solvodex.lingyou.util.MD5Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.PlatformServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 未登录的用户需要账号时打开的登录页：手机号登录和微信登录。 */
@RunWith(RobolectricTestRunner.class)
public class PhoneLoginTest {

    private static WXEntryActivity fill(String tel, String pwd) {
        // setup runs the activity through create, start and resume, so its views exist before the
        // typing.
        WXEntryActivity activity = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        TestSupport.type(activity, R.id.wxentry_phone_et, tel);
        TestSupport.type(activity, R.id.wxentry_password_et, pwd);
        activity.findViewById(R.id.wxentry_login_btn).performClick();
        return activity;
    }

    @Test
    public void signsInWithPhoneAndPasswordAndOlderScreensSendTheId() throws Exception {
        PlatformServer server = TestSupport.server();
        TestSupport.signOut();
        server.answer("USER_LOGIN", "{\"retCode\":\"0\",\"result\":{\"id\":\"88\",\"userName\":\"小王\","
                + "\"mobile\":\"13800000000\",\"wxName\":\"小王的微信\",\"password\":\"x\"}}");
        WXEntryActivity activity = fill("13800000000", "secret1");
        // Login is asynchronous, so the test waits for MyApplication.userId to take the returned
        // id 88.
        TestSupport.waitFor(() -> "88".equals(MyApplication.userId));
        PlatformServer.Recorded r = server.last("USER_LOGIN");
        assertEquals("13800000000", r.params.get("userLogin"));
        // The password is sent as its MD5 digest, not as the typed text.
        assertEquals(MD5Util.getMD5("secret1"), r.params.get("password"));
        assertEquals("小王", MyApplication.userName);
        // A successful login ends the screen with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());

        // 较早的页面（钱包）读 userid，请求里带的是刚登录的用户
        Robolectric.buildActivity(MyMoneyActivity.class).setup();
        // The wallet's GET_ACCT request must carry 88, which shows that the login also filled the
        // field this screen reads.
        assertEquals("88", TestSupport.waitForRequest(server, "GET_ACCT").params.get("userId"));
        // 较早的安全中心读 idtype、wxname：手机登录且绑了微信，两项都显示
        Activity center = TestSupport.start(SecurityCenterActivity.class, TestSupport.intent(SecurityCenterActivity.class));
        assertEquals("13800000000", ((TextView) center.findViewById(R.id.tv_phone)).getText().toString());
        assertEquals("小王的微信", ((TextView) center.findViewById(R.id.tv_weixin)).getText().toString());
        // Signs out at the end so that the static login state does not leak into other tests.
        TestSupport.signOut();
    }

    @Test
    public void signsInWithWeChat() throws Exception {
        PlatformServer server = TestSupport.server();
        TestSupport.signOut();
        server.answer("USER_REGISTER", "{\"retCode\":\"0\",\"result\":{\"id\":\"66\",\"userName\":\"微信小李\",\"status\":\"1\"}}");
        // 手机上装了微信，微信里登录的账号
        PackageInfo wechat = new PackageInfo();
        // Installing a package with this name into the shadow package manager makes WeChat appear
        // installed.
        wechat.packageName = "com.tencent.mm";
        // The social.user properties supply the WeChat account. The finally block clears all five.
        System.setProperty("social.user.openid", "o-66");
        System.setProperty("social.user.unionid", "un-66");
        System.setProperty("social.user.name", "小李");
        System.setProperty("social.user.gender", "女");
        System.setProperty("social.user.iconurl", "http://127.0.0.1/h.png");
        try {
            WXEntryActivity activity = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
            // The package is installed after the screen is built but before the click, so the test
            // relies on the installed check running when the button is clicked.
            shadowOf(activity.getPackageManager()).installPackage(wechat);
            activity.findViewById(R.id.wxentry_login_wx_btn).performClick();

            // WeChat login goes through USER_REGISTER, with the openid as userLogin and the
            // unionid passed on.
            PlatformServer.Recorded r = TestSupport.waitForRequest(server, "USER_REGISTER");
            assertEquals("o-66", r.params.get("userLogin"));
            assertEquals("un-66", r.params.get("unionid"));
            // The gender given as 女 is expected to be sent as sex "1".
            assertEquals("1", r.params.get("sex"));
            // This wait uses userid, while the phone test waited on userId.
            TestSupport.waitFor(() -> "66".equals(MyApplication.userid));
            assertEquals("微信小李", MyApplication.userName);
            // 应答里的认证状态（审核中）
            assertEquals(1, MyApplication.status);
            assertTrue(activity.isFinishing());
        } finally {
            System.clearProperty("social.user.openid");
            System.clearProperty("social.user.unionid");
            System.clearProperty("social.user.name");
            System.clearProperty("social.user.gender");
            System.clearProperty("social.user.iconurl");
            TestSupport.signOut();
        }
    }

    @Test
    public void aShortNumberIsRefusedBeforeAnyRequest() throws Exception {
        PlatformServer server = TestSupport.server();
        // A seven-digit number fails the format check on the screen itself.
        fill("1380000", "secret1");
        assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());
        // server.last is expected to give null, because no USER_LOGIN was recorded.
        assertNull(server.last("USER_LOGIN"));
    }
}

/*
 * Drives three settings screens under Robolectric against a stub platform server and checks what
 * each one sends and shows. Each test registers canned server answers first, starts a screen,
 * clicks through to the next one, fills its fields, and then asserts on the recorded requests,
 * toasts or on-screen text. A screen opened by another is not launched for real: the test takes
 * the intent the first screen recorded and starts the target activity with it, so the extras
 * arrive as the caller set them. The `server` field is rebuilt before every test, and the session
 * is signed out after every test.
 */
package com.solvodex.lingyou.activity;

import android.content.Intent;
import android.widget.TextView;

import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.TestSupport;
import com.solvodex.lingyou.activity.guideui.SecurityCenterActivity;
import com.solvodex.lingyou.activity.meui.BindMobileActivity;
import com.solvodex.lingyou.activity.meui.FeedBackActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.PlatformServer;

import static com.solvodex.lingyou.TestSupport.intent;
import static com.solvodex.lingyou.TestSupport.start;
import static com.solvodex.lingyou.TestSupport.type;
import static com.solvodex.lingyou.TestSupport.waitFinished;
import static com.solvodex.lingyou.TestSupport.waitForRequest;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** 设置里的页面：绑定手机、关于我们、意见反馈。 */
@RunWith(RobolectricTestRunner.class)
public class SettingsPagesTest {

    /**
     * Stub server shared by the steps of one test; setUp replaces it before each test.
     */
    private PlatformServer server;

    @Before
    public void setUp() {
        // The "42" given here is the value the tests later expect as `id` or `userId` in recorded
        // requests.
        server = TestSupport.server("42");
    }

    @After
    public void tearDown() {
        // JUnit runs this after every test, failed ones too, so the sign-in made for user 42 does
        // not carry into the next test class or method.
        TestSupport.signOut();
    }

    /** 安全中心点“绑定手机”：验证码发到该号码，确认后改密码，再把号码连同填的验证码交服务器存为用户的手机。 */
    @Test
    public void bindPhoneFromSecurityCenter() throws Exception {
        // Answers must be registered before the clicks that trigger the requests; retCode "0"
        // drives each screen down its success path.
        server.answer("SEND_SMS", "{\"retCode\":\"0\",\"retMsg\":\"验证码已发送\"}");
        server.answer("USER_MODIFYPWD", "{\"retCode\":\"0\",\"retMsg\":\"ok\"}");
        server.answer("USER_MODIFY", "{\"retCode\":\"0\",\"retMsg\":\"ok\"}");
        SecurityCenterActivity center = start(SecurityCenterActivity.class, intent(SecurityCenterActivity.class));
        center.findViewById(R.id.btn_phone).performClick();
        // The security center starts the bind page for a result; the recorded intent is reused
        // below so BindMobileActivity gets the caller's extras.
        Intent sent = shadowOf(center).getNextStartedActivityForResult().intent;
        BindMobileActivity bind = start(BindMobileActivity.class, sent);
        assertEquals("绑定手机", ((TextView) bind.findViewById(R.id.title)).getText().toString());

        type(bind, R.id.bind_mobile_mobile, "13800138000");
        bind.findViewById(R.id.bind_mobile_codebtn).performClick();
        // Blocks until the stub server has recorded a SEND_SMS call and then returns that call, so
        // the parameter checks below see the real request.
        PlatformServer.Recorded sms = waitForRequest(server, "SEND_SMS");
        assertEquals("1", sms.params.get("type"));
        // No `cont` parameter means the client does not send a code of its own; it only asks the
        // server to text one.
        assertNull(sms.params.get("cont"));
        type(bind, R.id.bind_mobile_code_edittext, "246810");
        type(bind, R.id.bind_mobile_psw, "secret12");
        bind.findViewById(R.id.bind_mobile_bindbtn).performClick();

        // The password change must come first. USER_MODIFY is awaited separately afterwards, and
        // it carries the same number and the code that was typed in step 65.
        PlatformServer.Recorded pwd = waitForRequest(server, "USER_MODIFYPWD");
        assertEquals("POST", pwd.method);  // 新密码不进查询串
        assertEquals("secret12", pwd.params.get("newPwd"));
        PlatformServer.Recorded modify = waitForRequest(server, "USER_MODIFY");
        assertEquals("42", modify.params.get("id"));
        assertEquals("13800138000", modify.params.get("mobile"));
        assertEquals("246810", modify.params.get("smsCode"));
        // MyApplication.mobile is checked only after the page has closed, because the page stores
        // the new number on the success path.
        waitFinished(bind);
        assertEquals("13800138000", MyApplication.mobile);
    }

    /** 设置里点“关于我们”：页面显示标题、应用名和版本。 */
    @Test
    public void aboutPageShowsNameAndVersion() throws Exception {
        // This is the SettingActivity from this package, not the guideui one used in the feedback
        // test.
        SettingActivity setting = start(SettingActivity.class, intent(SettingActivity.class));
        setting.findViewById(R.id.aboutMeLayout).performClick();
        // The about page is started plainly, not for a result, so getNextStartedActivity is used
        // here rather than the for-result variant.
        Intent sent = shadowOf(setting).getNextStartedActivity();
        AboutMineActivity about = start(AboutMineActivity.class, sent);
        // Collects every text on the page, so the `contains` checks pass wherever the title, name
        // and version sit in the layout.
        String shown = TestSupport.texts(about.getWindow().getDecorView());
        assertEquals(true, shown.contains("关于我们"));
        assertEquals(true, shown.contains("领游"));
        assertEquals(true, shown.contains("版本 1.0"));
    }

    /** 设置里点“意见反馈”：空内容不提交，写了内容就提交并关闭。 */
    @Test
    public void feedbackFromSettings() throws Exception {
        // Registered before the guideui settings page starts, with an empty `result` object and a
        // success code.
        server.answer("GET_CURRENTVERNO", "{\"retCode\":\"0\",\"result\":{}}");
        server.answer("ADD_SUGGEST", "{\"retCode\":\"0\",\"retMsg\":\"感谢反馈\"}");
        // Fully qualified because the unqualified `SettingActivity` in this package is a different
        // class.
        com.solvodex.lingyou.activity.guideui.SettingActivity setting = start(
                com.solvodex.lingyou.activity.guideui.SettingActivity.class,
                intent(com.solvodex.lingyou.activity.guideui.SettingActivity.class));
        setting.findViewById(R.id.setting_feedback_relative).performClick();
        FeedBackActivity feedback = start(FeedBackActivity.class, shadowOf(setting).getNextStartedActivity());
        feedback.findViewById(R.id.feedback_commitbtn).performClick();
        assertEquals("请输入你的宝贵意见", ShadowToast.getTextOfLatestToast());
        // `last` returns null when no ADD_SUGGEST call was recorded, which shows that the empty
        // submit was stopped on the client.
        assertNull(server.last("ADD_SUGGEST"));

        type(feedback, R.id.feedback_edittext, "多一些导游");
        feedback.findViewById(R.id.feedback_commitbtn).performClick();
        PlatformServer.Recorded r = waitForRequest(server, "ADD_SUGGEST");
        assertEquals("多一些导游", r.params.get("content"));
        // `userId` comes from the session of user 42 set up in setUp, not from anything typed on
        // the page.
        assertEquals("42", r.params.get("userId"));
        waitFinished(feedback);
    }
}

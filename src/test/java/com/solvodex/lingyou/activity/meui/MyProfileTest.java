/*
 * Robolectric tests for the profile screens, run against a scripted PlatformServer that records
 * each request by action name. setUp gets the server for user "u1" and seeds the static
 * MyApplication profile fields the screens read when they start. Each test registers answers,
 * starts a screen, clicks views, and checks both the recorded request parameters and the text
 * shown afterwards. Returning a result between screens is simulated by passing the child's result
 * code and intent to the caller through receiveResult. tearDown signs out.
 */
package com.solvodex.lingyou.activity.meui;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import stubserver.PlatformServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** 个人资料和我的资料：显示登录用户的资料，点一行打开修改页，改后回到资料页显示新值。 */
@RunWith(RobolectricTestRunner.class)
public class MyProfileTest {

    private PlatformServer server;

    @Before
    public void setUp() {
        // Requests recorded by this server carry "u1" as the user id, which the assertions below
        // check.
        server = TestSupport.server("u1");
        MyApplication.userName = "小明";
        MyApplication.mobile = "13800000000";
        // Sex is stored as a code: "0" shows as 男, and choosing radio1 in the sex editor sends "1"
        // and then shows 女.
        MyApplication.sex = "0";
        MyApplication.introduction = "爱旅行";
        // Price is held in cents: 15000 shows as "150" on the data page.
        MyApplication.price = "15000";
    }

    @After
    public void tearDown() {
        TestSupport.signOut();
    }

    /**
     * Reads the text of the view with this id and fails with a ClassCastException if that view is
     * not a TextView.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void profileShowsTheUserAndTakesBackTheNewSex() throws Exception {
        // The answer must be registered before the editor's save click, because that click is what
        // sends USER_MODIFY.
        server.answer("USER_MODIFY", "{\"retCode\":\"0\",\"retMsg\":\"修改成功\"}");
        Activity profile = TestSupport.start(MyProfileActivity.class, TestSupport.intent(MyProfileActivity.class));
        assertEquals("个人资料", text(profile, R.id.title));
        assertEquals("小明", text(profile, R.id.auth_text_nickname));
        assertEquals("13800000000", text(profile, R.id.auth_text_phone));
        assertEquals("男", text(profile, R.id.auth_text_sex));

        profile.findViewById(R.id.auth_rl_sex).performClick();
        // Robolectric records the startActivityForResult call but does not run the next screen, so
        // the test starts the sex editor itself with the captured intent.
        Intent open = shadowOf(profile).getNextStartedActivityForResult().intent;
        Activity sex = TestSupport.start(AlertSexActivity.class, open);
        sex.findViewById(R.id.radio1).performClick();
        sex.findViewById(R.id.rightbtn).performClick();
        // The save is awaited rather than read right after the click, because the request reaches
        // the server only after the click handler has returned.
        PlatformServer.Recorded r = TestSupport.waitForRequest(server, "USER_MODIFY");
        assertEquals("u1", r.params.get("id"));
        assertEquals("1", r.params.get("sex"));
        TestSupport.waitFinished(sex);

        // Passing the editor's result back under the original request intent is how the profile
        // receives the new sex code and updates its label.
        shadowOf(profile).receiveResult(open, shadowOf(sex).getResultCode(), shadowOf(sex).getResultIntent());
        assertEquals("女", text(profile, R.id.auth_text_sex));
    }

    @Test
    public void myDataShowsBothPagesAndOpensTheNicknameEditor() throws Exception {
        server.answer("GET_USER_EXP", "{\"retCode\":\"0\",\"result\":{\"language\":\"英语\",\"workYears\":\"2015-06\"}}");
        // Type 2 opens the data screen variant whose title reads 个人资料.
        Activity data = TestSupport.start(MyDataActivity.class, TestSupport.intent(MyDataActivity.class).putExtra("type", 2));
        assertEquals("个人资料", text(data, R.id.title));
        assertEquals("小明", text(data, R.id.mymessage_nikename));
        assertEquals("13800000000", text(data, R.id.mymessage_bindphone));

        ((ViewPager) data.findViewById(R.id.base_view_pager)).setCurrentItem(1);
        // The second page fills its fields from the GET_USER_EXP answer, so the language field is
        // polled until that answer has been applied.
        final TextView language = (TextView) data.findViewById(R.id.mymessage_language);
        TestSupport.waitFor(new java.util.concurrent.Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "英语".equals(language.getText().toString());
            }
        });
        assertEquals("爱旅行", text(data, R.id.mymessage_introduce));
        // 15000 cents from setUp appears as 150.
        assertEquals("150", text(data, R.id.mymessage_yyjg));

        data.findViewById(R.id.mymessage_nickname_relative).performClick();
        // The nickname row uses a plain startActivity, so the intent is read with
        // getNextStartedActivity and only the target class is checked.
        assertEquals(AlertNickNameActivity.class.getName(), shadowOf(data).getNextStartedActivity().getComponent().getClassName());
    }

    /** 别的应用发来绑定微信的广播（不持本应用的签名权限，带它自己的账号）：资料页不向服务器发绑定请求。 */
    @Test
    public void aBindBroadcastFromAnotherAppBindsNothing() throws Exception {
        // Both actions are answered so any request either screen sends gets a reply; the check is
        // only that no USER_MODIFY is recorded.
        server.answer("USER_MODIFY", "{\"retCode\":\"0\",\"retMsg\":\"修改成功\"}");
        server.answer("GET_USER_EXP", "{\"retCode\":\"0\",\"result\":{}}");
        TestSupport.start(MyDataActivity.class, TestSupport.intent(MyDataActivity.class).putExtra("type", 2));
        TestSupport.start(MyProfileActivity.class, TestSupport.intent(MyProfileActivity.class));

        // The broadcast carries another account's openid and unionid, and both screens are already
        // open to receive it.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.solvodex.lingyou.BIND_WX_ACTION")
                .putExtra("openid", "other-openid").putExtra("unionid", "other-unionid"));
        // Nothing signals that no request was made, so the test waits a fixed 1500 ms, giving a
        // request time to arrive before absence is asserted.
        final long end = System.currentTimeMillis() + 1500;
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return System.currentTimeMillis() > end;
            }
        });
        // last returns null when no request with this action was recorded.
        assertNull(server.last("USER_MODIFY"));
    }
}

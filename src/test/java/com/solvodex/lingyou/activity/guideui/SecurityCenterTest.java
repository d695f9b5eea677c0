/*
 * Robolectric tests of the guide's security centre and sign-out. The GET_CASHAUTH reply drives the
 * page: tv_phone shows its phone, and with password "0" the label reads 未设置 and the password row
 * opens SetTransactionPasswordActivity with type "1". A bind broadcast sent without the app's
 * permission must lead to no USER_MODIFY request. Signing out through the confirm dialog must
 * empty both MyApplication user id fields, start WXEntryActivity and finish the settings page.
 */
package com.solvodex.lingyou.activity.guideui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.TestSupport;
import com.solvodex.lingyou.wxapi.WXEntryActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.concurrent.Callable;

import stubserver.PlatformServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 导游的安全中心（交易密码、绑定手机）和设置里的退出登录。 */
@RunWith(RobolectricTestRunner.class)
public class SecurityCenterTest {

    @After
    public void tearDown() {
        TestSupport.signOut();
    }

    @Test
    public void securityCentreShowsTheStateAndOpensSettingThePassword() throws Exception {
        PlatformServer server = TestSupport.server("u1");
        server.answer("GET_CASHAUTH", "{\"retCode\":\"0\",\"result\":{\"realName\":\"1\",\"mobile\":\"1\",\"weixin\":\"0\","
                + "\"password\":\"0\",\"userName\":\"王导\",\"phone\":\"13800000000\",\"wxName\":\"\"}}");
        final Activity a = TestSupport.start(SecurityCenterActivity.class, TestSupport.intent(SecurityCenterActivity.class));
        // The page asks with userId u1 and fills tv_phone once the reply arrives, so the wait
        // polls for that text.
        assertEquals("u1", TestSupport.waitForRequest(server, "GET_CASHAUTH").params.get("userId"));
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "13800000000".equals(((TextView) a.findViewById(R.id.tv_phone)).getText().toString());
            }
        });
        assertEquals("未设置", ((TextView) a.findViewById(R.id.tv_set)).getText().toString());
        // The password row must have a non-zero height before it is clicked.
        assertTrue(a.findViewById(R.id.layout_password).getHeight() > 0);

        // 未设置交易密码：去设置
        a.findViewById(R.id.layout_password).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(SetTransactionPasswordActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("type"));
    }

    /** 绑定微信的广播只收持有本应用签名权限的发送方：不带权限发出的广播不提交绑定。 */
    @Test
    public void bindBroadcastWithoutThePermissionSendsNoBinding() throws Exception {
        PlatformServer server = TestSupport.server("u1");
        server.answer("GET_CASHAUTH", "{\"retCode\":\"0\",\"result\":{\"realName\":\"1\",\"mobile\":\"1\",\"weixin\":\"0\","
                + "\"password\":\"0\",\"userName\":\"王导\",\"phone\":\"13800000000\",\"wxName\":\"\"}}");
        server.answer("USER_MODIFY", "{\"retCode\":\"0\",\"retMsg\":\"绑定成功\"}");
        Activity a = TestSupport.start(SecurityCenterActivity.class, TestSupport.intent(SecurityCenterActivity.class));
        TestSupport.waitForRequest(server, "GET_CASHAUTH");

        // Sent from the activity with no receiver permission attached, carrying openid and
        // unionid.
        a.sendBroadcast(new Intent("com.solvodex.lingyou.BIND_WX_ACTION")
                .putExtra("openid", "o1").putExtra("unionid", "n1"));
        // Idle, wait 200 ms for any background request, then idle again, so that a binding
        // slipping through would reach the stub server before the check.
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(server.last("USER_MODIFY"));
    }

    @Test
    public void signingOutClearsBothUserIdsAndGoesToSignIn() throws Exception {
        TestSupport.server("u1");
        Activity a = TestSupport.start(SettingActivity.class, TestSupport.intent(SettingActivity.class));
        // The exit button asks for confirmation. The positive button confirms, and idling the
        // looper runs what follows on the main thread.
        TestSupport.click(a, R.id.setting_exitloginbtn);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // userId and userid are two separate fields, and both must be emptied.
        assertEquals("", MyApplication.userId);
        assertEquals("", MyApplication.userid);
        assertEquals(WXEntryActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        TestSupport.waitFinished(a);
    }
}

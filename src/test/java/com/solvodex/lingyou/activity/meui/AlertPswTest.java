/*
 * Checks the change-login-password screen: three invalid entries each stop at a toast and send
 * nothing, and a valid one posts USER_MODIFYPWD with the old and new passwords. On success the
 * screen finishes and MyApplication.psw holds the new password.
 */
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

/** 修改登录密码（USER_MODIFYPWD）：先按规则检查，合规才发送。 */
@RunWith(RobolectricTestRunner.class)
public class AlertPswTest {

    /**
     * Fills the old, new and repeated password and presses commit; each call overwrites all three
     * fields.
     */
    private static void commit(Activity activity, String old, String psw, String repsw) {
        ((EditText) activity.findViewById(R.id.alert_psw_oldpsw)).setText(old);
        ((EditText) activity.findViewById(R.id.alert_psw_psw)).setText(psw);
        ((EditText) activity.findViewById(R.id.alert_psw_repsw)).setText(repsw);
        activity.findViewById(R.id.alert_psw_commmitbtn).performClick();
    }

    @Test
    public void newPasswordIsSavedAfterTheChecks() throws Exception {
        PlatformServer server = TestSupport.server("u1");
        server.answer("USER_MODIFYPWD", "{\"retCode\":\"0\",\"retMsg\":\"修改成功\"}");
        final Activity activity = Robolectric.buildActivity(AlertPswActivity.class).setup().get();

        // 12345 has five characters, below the six to fifteen allowed.
        commit(activity, "old123", "12345", "12345");
        assertEquals("请输入6~15位的密码", ShadowToast.getTextOfLatestToast());
        commit(activity, "old123", "new12345", "new12346");
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        // The old password is empty while the new pair is valid and matches.
        commit(activity, "", "new12345", "new12345");
        assertEquals("请输入旧密码", ShadowToast.getTextOfLatestToast());

        commit(activity, "old123", "new12345", "new12345");
        PlatformServer.Recorded r = TestSupport.waitForRequest(server, "USER_MODIFYPWD");
        assertEquals("POST", r.method);  // 密码不进查询串
        assertEquals("u1", r.params.get("userId"));
        assertEquals("old123", r.params.get("oldPwd"));
        assertEquals("new12345", r.params.get("newPwd"));
        // One request in total shows that none of the three rejected attempts reached the server.
        assertEquals(1, TestSupport.count(server, "USER_MODIFYPWD"));
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        });
        // The app-wide password is checked only after the screen finishes, by which time the reply
        // has been handled.
        assertEquals("new12345", MyApplication.psw);
    }
}

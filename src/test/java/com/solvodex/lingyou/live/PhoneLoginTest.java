/*
 * Signs in on HnPhoneLoginActivity against the stub server. A three-character password is rejected
 * locally with no login request. A valid password sends a login request keyed by the phone number,
 * opens LiveActivity and saves the phone in preferences.
 */
package com.solvodex.lingyou.live;

import android.content.Intent;
import android.widget.TextView;

import com.solvodex.lingyou.R;
import com.solvodex.lingyou.TestSupport;
import com.solvodex.lingyou.live.common.Constants;
import com.solvodex.lingyou.live.utils.PreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

import stubserver.PlatformServer;

import static com.solvodex.lingyou.TestSupport.waitFor;
import static com.solvodex.lingyou.TestSupport.waitForRequest;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** 手机登录：密码太短被拒绝；有效密码登录、保存用于自动登录并打开直播页 */
@RunWith(RobolectricTestRunner.class)
public class PhoneLoginTest {

    @Test
    public void signsInWithPhoneAndPassword() throws Exception {
        PlatformServer server = TestSupport.server();
        server.answer("/app/1/login", "{\"c\":1,\"m\":\"\"}");
        final HnPhoneLoginActivity a = Robolectric.buildActivity(HnPhoneLoginActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HnPhoneLoginActivity.class)).setup().get();
        ((TextView) a.findViewById(R.id.log_phone_et)).setText("13800138000");
        ((TextView) a.findViewById(R.id.log_password_et)).setText("123");
        a.findViewById(R.id.log_ensure_btn).performClick();
        // The sleep gives a wrongly started background request time to reach the stub, and idling
        // runs pending main-thread work before checking that nothing was sent.
        Thread.sleep(200);
        ShadowLooper.idleMainLooper();
        assertNull(server.last("/app/1/login"));

        ((TextView) a.findViewById(R.id.log_password_et)).setText("secret1");
        a.findViewById(R.id.log_ensure_btn).performClick();
        PlatformServer.Recorded login = waitForRequest(server, "/app/1/login");
        // The phone number is sent as authtoken, with authtype phone.
        assertEquals("13800138000", login.params.get("authtoken"));
        assertEquals("phone", login.params.get("authtype"));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // peek does not consume the started intent, so the poll can look at it repeatedly
                // while the login answer is still being handled.
                Intent next = shadowOf(a).peekNextStartedActivity();
                return next != null && LiveActivity.class.getName().equals(next.getComponent().getClassName());
            }
        });
        assertEquals("13800138000", PreferenceUtils.getString(Constants.LOG_INFO.USER_PHONE, ""));
    }
}

package com.solvodex.lingyou.wxapi;

import android.app.Activity;
import android.widget.EditText;

import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.TestSupport;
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

/** The sign-in screen the app opens whenever a signed-out user needs an account. */
@RunWith(RobolectricTestRunner.class)
public class PhoneLoginTest {

    private static WXEntryActivity fill(String tel, String pwd) {
        WXEntryActivity activity = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.wxentry_phone_et)).setText(tel);
        ((EditText) activity.findViewById(R.id.wxentry_password_et)).setText(pwd);
        activity.findViewById(R.id.wxentry_login_btn).performClick();
        return activity;
    }

    @Test
    public void signsInWithPhoneAndPassword() throws Exception {
        PlatformServer server = TestSupport.server();
        server.answer("USER_LOGIN", "{\"retCode\":\"0\",\"result\":{\"id\":\"88\",\"userName\":\"小王\","
                + "\"mobile\":\"13800000000\",\"password\":\"x\"}}");
        WXEntryActivity activity = fill("13800000000", "secret1");
        TestSupport.waitFor(() -> "88".equals(MyApplication.userId));
        PlatformServer.Recorded r = server.last("USER_LOGIN");
        assertEquals("13800000000", r.params.get("userLogin"));
        assertEquals(MD5Util.getMD5("secret1"), r.params.get("password"));
        assertEquals("小王", MyApplication.userName);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aShortNumberIsRefusedBeforeAnyRequest() throws Exception {
        PlatformServer server = TestSupport.server();
        fill("1380000", "secret1");
        assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());
        assertNull(server.last("USER_LOGIN"));
    }
}

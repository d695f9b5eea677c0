package com.solvodex.lingyou.live;

import android.content.Intent;
import android.widget.TextView;

import com.solvodex.lingyou.R;
import com.solvodex.lingyou.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubserver.PlatformServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** 主播认证逐项检查，全部通过前不发送 */
@RunWith(RobolectricTestRunner.class)
public class AuthenticationTest {

    private AuthenticationActivity a;

    private String submit(String name, String phone, String idCard, String des) {
        ((TextView) a.findViewById(R.id.apply_name_tv)).setText(name);
        ((TextView) a.findViewById(R.id.apply_phone_tv)).setText(phone);
        ((TextView) a.findViewById(R.id.apply_idcard_tv)).setText(idCard);
        ((TextView) a.findViewById(R.id.apply_des_tv)).setText(des);
        a.findViewById(R.id.apply_ensure_btn).performClick();
        ShadowLooper.idleMainLooper();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void eachFieldIsCheckedBeforeSending() throws Exception {
        PlatformServer server = TestSupport.server();
        a = Robolectric.buildActivity(AuthenticationActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AuthenticationActivity.class)).setup().get();
        assertEquals(a.getString(R.string.apply_name), submit("", "13800138000", "", ""));
        assertEquals(a.getString(R.string.apply_phone_error), submit("Li Lei", "12345", "", ""));
        assertEquals(a.getString(R.string.apply_idcard_error), submit("Li Lei", "13800138000", "1234", ""));
        assertEquals(a.getString(R.string.apply_des), submit("Li Lei", "13800138000", "11010519491231002X", ""));
        assertEquals(a.getString(R.string.real_upload_photo), submit("Li Lei", "13800138000", "11010519491231002X", "guide"));
        Thread.sleep(200);
        assertNull(server.last("/app/1/applyAnchor"));
    }
}

/*
 * Robolectric test that walks through changing a phone number against a stub server for user id
 * 42. Confirming the old-number screen starts the new-number screen with the CHANG_PHONE type, and
 * the test starts that screen by hand from the recorded intent. There, an invalid number is
 * refused with a toast, while a valid one gets an SMS code request and then BIND_MOBILE with the
 * number and the typed code. The server's retMsg then shows as a toast.
 */
package com.solvodex.lingyou.activity;

import android.content.Intent;

import com.solvodex.lingyou.R;
import com.solvodex.lingyou.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import stubserver.PlatformServer;

import static com.solvodex.lingyou.TestSupport.intent;
import static com.solvodex.lingyou.TestSupport.start;
import static com.solvodex.lingyou.TestSupport.type;
import static com.solvodex.lingyou.TestSupport.waitFor;
import static com.solvodex.lingyou.TestSupport.waitForRequest;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** 更换手机号：先验证旧号码，再绑定新号码。 */
@RunWith(RobolectricTestRunner.class)
public class PhoneChangeTest {

    private PlatformServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.server("42");
    }

    /** 更换手机号：旧号码页进入新号码页，新号码页完成绑定。 */
    @Test
    public void changePhoneOldThenNew() throws Exception {
        server.answer("SEND_SMS", "{\"retCode\":0,\"retMsg\":\"sent\"}");
        server.answer("BIND_MOBILE", "{\"retCode\":0,\"retMsg\":\"bound\"}");
        Intent old = intent(ChangePhoneOldPhoneActivity.class).putExtra("mobile", "13800138000");
        // Under Robolectric, confirming only records the next intent; the test reads its type
        // extra, then starts the screen itself.
        ChangePhoneOldPhoneActivity first = start(ChangePhoneOldPhoneActivity.class, old);
        TestSupport.click(first, R.id.tv_change_phone_confirm);
        Intent next = shadowOf(first).getNextStartedActivity();
        assertEquals(ChangePhoneNewPhoneActivity.CHANG_PHONE, next.getIntExtra("type", 0));

        ChangePhoneNewPhoneActivity a = start(ChangePhoneNewPhoneActivity.class, next);
        // 12812345678 has 11 digits but is refused, while 13912345678 below is accepted.
        type(a, R.id.et_change_phone_number, "12812345678");
        TestSupport.click(a, R.id.tv_change_phone_confirm);
        assertEquals("手机号有误，请重新输入", ShadowToast.getTextOfLatestToast());

        type(a, R.id.et_change_phone_number, "13912345678");
        TestSupport.click(a, R.id.tv_change_phone_send_verification_code);
        // The SMS request sent from this screen carries type 3.
        assertEquals("3", waitForRequest(server, "SEND_SMS").params.get("type"));
        type(a, R.id.et_change_phone_verification_code, "5678");
        TestSupport.click(a, R.id.tv_change_phone_confirm);
        PlatformServer.Recorded r = waitForRequest(server, "BIND_MOBILE");
        assertEquals("13912345678", r.params.get("mobile"));
        assertEquals("5678", r.params.get("smsCode"));
        // The success toast is the retMsg of the BIND_MOBILE answer, bound; it appears after the
        // background answer, hence the polling.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.showedToast("bound");
            }
        });
    }
}

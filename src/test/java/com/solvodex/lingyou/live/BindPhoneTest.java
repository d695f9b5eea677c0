/*
 * Walks BindPhoneActivity through binding a phone number. Typing the number and tapping the code
 * button must send sendSms with that phone and type "bind". Typing a code and tapping confirm must
 * then send bindMobile with that code as mcode, after which the activity is finishing. Both
 * endpoints answer with a bare c/m envelope and no data.
 */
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

import java.util.concurrent.Callable;

import stubserver.PlatformServer;

import static com.solvodex.lingyou.TestSupport.waitFor;
import static com.solvodex.lingyou.TestSupport.waitForRequest;
import static org.junit.Assert.assertEquals;

/** 绑定手机（提现前的检查）：先取验证码，再带验证码 bindMobile */
@RunWith(RobolectricTestRunner.class)
public class BindPhoneTest {

    @Test
    public void codeIsRequestedAndPhoneBound() throws Exception {
        PlatformServer server = TestSupport.server();
        server.answer("/app/1/sendSms", "{\"c\":1,\"m\":\"\"}");
        server.answer("/app/1/bindMobile", "{\"c\":1,\"m\":\"\"}");
        final BindPhoneActivity a = Robolectric.buildActivity(BindPhoneActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BindPhoneActivity.class)).setup().get();
        ((TextView) a.findViewById(R.id.bind_phone)).setText("13800138000");
        a.findViewById(R.id.verify_code).performClick();
        PlatformServer.Recorded sms = waitForRequest(server, "/app/1/sendSms");
        assertEquals("13800138000", sms.params.get("phone"));
        assertEquals("bind", sms.params.get("type"));

        ((TextView) a.findViewById(R.id.input_verify)).setText("4321");
        // Running queued main-thread work first lets the sendSms answer and the text change
        // settle, so the confirm tap reads the typed code.
        ShadowLooper.idleMainLooper();
        a.findViewById(R.id.bind_ensure_btn).performClick();
        assertEquals("4321", waitForRequest(server, "/app/1/bindMobile").params.get("mcode"));
        // isFinishing is checked after the bindMobile request, so the screen is expected to close
        // once the bind answer is handled.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return a.isFinishing();
            }
        });
    }
}

package com.solvodex.lingyou.receiver;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.solvodex.lingyou.activity.BeenReceiveOrderActivity;
import com.tencent.android.tpush.XGPushBaseReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** A push shown by the push service reaches MessageReceiver through the manifest, as the SDK delivers it. */
@RunWith(RobolectricTestRunner.class)
public class PushReceiverTest {

    private static Intent showed(long id, String custom) {
        Intent push = new Intent(XGPushBaseReceiver.ACTION_PUSH_MESSAGE);
        push.setPackage(RuntimeEnvironment.getApplication().getPackageName());
        push.putExtra(XGPushBaseReceiver.EXTRA_TYPE, XGPushBaseReceiver.TYPE_SHOWED);
        push.putExtra(XGPushBaseReceiver.EXTRA_MSG_ID, id);
        push.putExtra(XGPushBaseReceiver.EXTRA_TITLE, "SDK title");
        push.putExtra(XGPushBaseReceiver.EXTRA_CONTENT, "body");
        push.putExtra(XGPushBaseReceiver.EXTRA_CUSTOM_CONTENT, custom);
        return push;
    }

    @Test
    public void aReceivedOrderPushIsKeptAndOpensTheOrder() {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(showed(42L,
                "{\"title\":\"新订单\",\"msgType\":\"1002\",\"guideId\":\"g1\",\"orderNo\":\"N9\"}"));
        shadowOf(Looper.getMainLooper()).idle();

        XGNotification saved = NotificationService.getInstance(app).findByMsgId(42L);
        assertNotNull(saved);
        assertEquals("新订单", saved.getTitle());
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(BeenReceiveOrderActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("g1", opened.getStringExtra("PARAM_GUIDE_ID"));
        assertEquals("N9", opened.getStringExtra("PARAM_ORDER_NO"));
    }

    @Test
    public void anOrderPushWithoutItsOrderNumberOpensNothing() {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(showed(43L, "{\"msgType\":\"1002\",\"guideId\":\"g1\"}"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("SDK title", NotificationService.getInstance(app).findByMsgId(43L).getTitle());
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}

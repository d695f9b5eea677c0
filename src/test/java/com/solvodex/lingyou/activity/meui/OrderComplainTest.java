/*
 * Tests the complaint screen, which is opened with orderNo "A100". A filled complaint is posted as
 * ADD_COMPLAIN with the order number, the user id and the trimmed text, and the screen then
 * finishes with a success toast. An empty complaint is stopped before any request is sent, and a
 * server refusal shows the server's message while the screen stays open.
 */
package com.solvodex.lingyou.activity.meui;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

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
import static org.junit.Assert.assertFalse;

/** 订单投诉（ADD_COMPLAIN），从订单详情带订单号打开。 */
@RunWith(RobolectricTestRunner.class)
public class OrderComplainTest {

    /**
     * The screen is built directly with Robolectric's create-start-resume setup, and its intent
     * carries only orderNo.
     */
    private static Activity open() {
        return Robolectric.buildActivity(OrderComplainActivity.class,
                new Intent().putExtra("orderNo", "A100")).setup().get();
    }

    @Test
    public void complaintIsSentForTheOrder() throws Exception {
        PlatformServer server = TestSupport.server("u1");
        server.answer("ADD_COMPLAIN", "{\"retCode\":\"0\",\"retMsg\":\"ok\"}");
        final Activity activity = open();
        // The order number label puts four spaces between its caption and the number.
        assertEquals("订单编号    A100", ((TextView) activity.findViewById(R.id.ordercomplain_ordernum)).getText().toString());

        ((EditText) activity.findViewById(R.id.ordercomplain_content)).setText(" 导游迟到 ");
        activity.findViewById(R.id.ordercomplain_btn).performClick();

        PlatformServer.Recorded r = TestSupport.waitForRequest(server, "ADD_COMPLAIN");
        assertEquals("A100", r.params.get("orderNo"));
        assertEquals("u1", r.params.get("userId"));
        // The spaces typed around the complaint are trimmed before sending.
        assertEquals("导游迟到", r.params.get("comCont"));
        // The screen finishes only after the answer has been handled, so isFinishing is polled.
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        });
        assertEquals("投诉成功,我们将尽快处理", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyComplaintIsNotSentAndARefusalKeepsTheScreen() throws Exception {
        PlatformServer server = TestSupport.server("u1");
        final Activity activity = open();
        // No answer is registered yet, so empty content must be rejected on the device with a
        // toast.
        activity.findViewById(R.id.ordercomplain_btn).performClick();
        assertEquals("请填写你要投诉的内容", ShadowToast.getTextOfLatestToast());

        // retCode "3" is a refusal, and its retMsg becomes the toast text.
        server.answer("ADD_COMPLAIN", "{\"retCode\":\"3\",\"retMsg\":\"订单已投诉\"}");
        ((EditText) activity.findViewById(R.id.ordercomplain_content)).setText("再投诉");
        activity.findViewById(R.id.ordercomplain_btn).performClick();
        TestSupport.waitForRequest(server, "ADD_COMPLAIN");
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "订单已投诉".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // A count of 1 shows that the earlier empty tap sent nothing.
        assertEquals(1, TestSupport.count(server, "ADD_COMPLAIN"));
        assertFalse(activity.isFinishing());
    }
}

/*
 * A guide signed in as 42 opens a traveller's need, N5. The screen asks CUSTOM_TRIP_INFO for that
 * order number and shows the destination. Its take button sends ACCEPT_TRIP with the guide id and
 * the order number, after which the button is expected to become disabled.
 */
package com.solvodex.lingyou.activity;

import android.content.Intent;
import android.widget.TextView;

import com.solvodex.lingyou.R;
import com.solvodex.lingyou.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import stubserver.PlatformServer;

import static com.solvodex.lingyou.TestSupport.waitFor;
import static com.solvodex.lingyou.TestSupport.waitForRequest;
import static org.junit.Assert.assertEquals;

/** 游客的出行需求，导游查看并接单。 */
@RunWith(RobolectricTestRunner.class)
public class NeedsDetailTest {

    private PlatformServer server;

    @Before
    public void setUp() throws Exception {
        // The signed-in id "42" is what ACCEPT_TRIP must send as guideId.
        server = TestSupport.server("42");
    }

    /** 导游从需求列表打开游客的需求并接单。 */
    @Test
    public void guideTakesNeedFromItsDetail() throws Exception {
        // The answer carries the trip fields. Its endCity is what the test waits on to know the
        // detail is shown.
        server.answer("CUSTOM_TRIP_INFO", "{\"retCode\":\"0\",\"result\":{\"orderNo\":\"N5\",\"userId\":\"9\",\"userName\":\"游客\","
                + "\"endCity\":\"杭州\",\"tripDays\":\"3\",\"tripNum\":\"2\",\"tags\":\"美食|购物\",\"acceptState\":\"0\"}}");
        server.answer("ACCEPT_TRIP", "{\"retCode\":\"0\",\"retMsg\":\"ok\"}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NeedsOrderDetailActivity.class).putExtra("orderNo", "N5");
        NeedsOrderDetailActivity a = Robolectric.buildActivity(NeedsOrderDetailActivity.class, intent).setup().get();
        // The orderNo extra must be forwarded unchanged in the detail request.
        assertEquals("N5", waitForRequest(server, "CUSTOM_TRIP_INFO").params.get("orderNo"));
        final TextView destination = (TextView) a.findViewById(R.id.needs_order_detail_destination);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "杭州".equals(destination.getText().toString());
            }
        });
        final android.view.View take = a.findViewById(R.id.needs_order_detail_receive_order);
        take.performClick();
        PlatformServer.Recorded r = waitForRequest(server, "ACCEPT_TRIP");
        // guideId is the signed-in guide, not the traveller's userId "9" from the detail.
        assertEquals("42", r.params.get("guideId"));
        assertEquals("N5", r.params.get("orderNo"));
        // The button is polled because it is disabled only after the accept answer has been
        // handled.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !take.isEnabled();
            }
        });
    }
}

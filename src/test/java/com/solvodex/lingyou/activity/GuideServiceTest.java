/*
 * Opens the custom-trip screen for user 42 with a stored setting whose serviceAdd is empty, and
 * waits until the stored price is shown. A first submit only shows a toast and sends nothing. The
 * test then delivers a city-picker result, checks that the cities show pipe-joined, and checks
 * that a second submit sends USER_CONSULTANT with those cities and the loaded price fields.
 */
package com.solvodex.lingyou.activity;

import android.content.Intent;
import android.widget.TextView;

import com.solvodex.lingyou.R;
import com.solvodex.lingyou.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Callable;

import stubserver.PlatformServer;

import static com.solvodex.lingyou.TestSupport.waitFor;
import static com.solvodex.lingyou.TestSupport.waitForRequest;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** 导游自己的服务：定制线路要先选服务城市才保存。 */
@RunWith(RobolectricTestRunner.class)
public class GuideServiceTest {

    @Test
    public void customTripNeedsServiceCities() throws Exception {
        PlatformServer server = TestSupport.server("42");
        // price is in hundredths: 30000 / 100 = 300, shown as 300元/天. serviceAdd is empty, which
        // is what blocks the first submit.
        server.answer("GET_USER_CONSULTANT", "{\"retCode\":\"0\",\"result\":{\"price\":\"30000\",\"serviceAdd\":\"\","
                + "\"priceInclude\":\"车费\",\"priceExcept\":\"门票\",\"serviceContent\":\"讲解\"}}");
        server.answer("USER_CONSULTANT", "{\"retCode\":\"0\",\"retMsg\":\"ok\"}");
        CustomTripActivity a = Robolectric.buildActivity(CustomTripActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CustomTripActivity.class)).setup().get();
        final TextView price = (TextView) a.findViewById(R.id.tv_price);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "300元/天".equals(price.getText().toString());
            }
        });
        // With no service city the submit stops at the toast, and the null check confirms no
        // request went out.
        a.findViewById(R.id.submit_btn).performClick();
        assertEquals("请选择服务城市", ShadowToast.getTextOfLatestToast());
        assertNull(server.last("USER_CONSULTANT"));

        a.findViewById(R.id.serviceCityLayout).performClick();
        // The city picker is launched for result with type customTripServiceCity, which tells it
        // which caller it serves.
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(SelectDestinationActivity.class.getName(), pick.getComponent().getClassName());
        assertEquals("customTripServiceCity", pick.getStringExtra("type"));
        Intent chosen = new Intent().putStringArrayListExtra("selectCity", new ArrayList<String>(Arrays.asList("杭州", "苏州")));
        // Result code 1 with a "selectCity" list has the same shape the destination picker returns
        // on confirm. The cities are joined with | in the order given.
        shadowOf(a).receiveResult(pick, 1, chosen);
        assertEquals("杭州|苏州", ((TextView) a.findViewById(R.id.tv_serviceCity)).getText().toString());

        a.findViewById(R.id.submit_btn).performClick();
        PlatformServer.Recorded r = waitForRequest(server, "USER_CONSULTANT");
        assertEquals("杭州|苏州", r.params.get("serviceAdd"));
        // The price goes back in hundredths as loaded, not as the 300 shown on screen.
        assertEquals("30000", r.params.get("price"));
        assertEquals("车费", r.params.get("priceInclude"));
    }
}

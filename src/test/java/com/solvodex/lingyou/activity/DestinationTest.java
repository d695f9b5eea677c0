/*
 * Drives the destination picker end to end against a stub server. The area answer holds a single
 * country, province and city chain, and the picker opens with one city already chosen. Its search
 * button launches the history search page, which the test builds from that launched intent.
 * Picking the searched city there returns result code 2 with the city name. That result is fed to
 * the picker twice, and confirming must return result code 1 with exactly two cities, so the
 * repeated city counts once.
 */
package com.solvodex.lingyou.activity;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.solvodex.lingyou.R;
import com.solvodex.lingyou.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import stubserver.PlatformServer;

import static com.solvodex.lingyou.TestSupport.waitFor;
import static com.solvodex.lingyou.TestSupport.waitForRequest;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** 选择目的地：搜到的城市只加一次，和其他选中的一起交回。 */
@RunWith(RobolectricTestRunner.class)
public class DestinationTest {

    @Test
    public void searchedCityJoinsTheSelection() throws Exception {
        PlatformServer server = TestSupport.server();
        // The nested areaList ends in exactly one leaf city, so the city list handed to the search
        // page is expected to start with 杭州.
        server.answer("GET_AREAS", "{\"retCode\":\"0\",\"result\":{\"hotArea\":[],\"areaList\":[{\"areaId\":\"1\",\"areaName\":\"中国\",\"areaNameEn\":\"China\","
                + "\"areaList\":[{\"areaId\":\"11\",\"areaName\":\"浙江\",\"areaList\":[{\"areaId\":\"111\",\"areaName\":\"杭州\"}]}]}]}}");
        // Cities chosen earlier arrive through the "selectCity" extra. 北京 goes first, so the
        // searched city is expected at index 1 of the confirmed list.
        ArrayList<String> already = new ArrayList<String>();
        already.add("北京");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectDestinationActivity.class)
                .putStringArrayListExtra("selectCity", already);
        final SelectDestinationActivity a = Robolectric.buildActivity(SelectDestinationActivity.class, intent).setup().get();
        waitForRequest(server, "GET_AREAS");
        // The click is repeated until an intent started for result is queued, so the test does not
        // depend on when the area answer reaches the picker.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return a.findViewById(R.id.select_destination_input_address_ll).performClick()
                        && shadowOf(a).peekNextStartedActivityForResult() != null;
            }
        });
        ShadowActivity.IntentForResult search = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(HistorySearchActivity.class.getName(), search.intent.getComponent().getClassName());
        assertEquals("杭州", search.intent.getStringArrayListExtra("cities").get(0));

        // The search page is built from the very intent the picker launched, so it sees the city
        // list taken from the area answer.
        HistorySearchActivity history = Robolectric.buildActivity(HistorySearchActivity.class, search.intent).setup().get();
        ((EditText) history.findViewById(R.id.history_search_input_et)).setText("杭");
        ListView list = (ListView) history.findViewById(R.id.history_search_lv);
        // After typing 杭 the first row of the filtered list is expected to be 杭州; its add button
        // sets the page's result.
        list.getAdapter().getView(0, null, list).findViewById(R.id.history_search_lv_add).performClick();
        assertEquals(2, shadowOf(history).getResultCode());
        Intent picked = shadowOf(history).getResultIntent();
        assertEquals("杭州", picked.getStringExtra("history_city"));

        // The same result is delivered twice. With 北京 plus 杭州 the confirmed list must still hold
        // two cities, so a city already selected is not added again.
        shadowOf(a).receiveResult(search.intent, 2, picked);
        shadowOf(a).receiveResult(search.intent, 2, picked);
        TestSupport.click(a, R.id.select_destination_confirm_btn);
        assertEquals(1, shadowOf(a).getResultCode());
        ArrayList<String> chosen = shadowOf(a).getResultIntent().getStringArrayListExtra("selectCity");
        assertEquals(2, chosen.size());
        assertEquals("杭州", chosen.get(1));
    }
}

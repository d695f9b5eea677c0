/*
 * Tests the search header of the line shop. openSearch builds the search screen with an empty
 * HomeLineParam, and each test triggers one search. showResults then builds the result screen from
 * the started intent and returns the GET_TRAVEL_PRODUCTS request it sends. The stub answers with
 * an empty list, so only request parameters are checked.
 */
package com.solvodex.lingyou.activity;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;

import com.solvodex.lingyou.R;
import com.solvodex.lingyou.TestSupport;
import com.solvodex.lingyou.bean.HomeLineParam;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import stubserver.PlatformServer;

import static com.solvodex.lingyou.TestSupport.waitForRequest;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** 购物页头部的线路搜索：关键字或固定标签成为结果列表的筛选条件。 */
@RunWith(RobolectricTestRunner.class)
public class LineSearchTest {

    private PlatformServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.server();
        // An empty product list is registered before each test so the results screen's request is
        // always answered.
        server.answer("GET_TRAVEL_PRODUCTS", "{\"retCode\":\"0\",\"result\":[]}");
    }

    private HomeLineSearchActivity openSearch() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeLineSearchActivity.class);
        // The search screen reads a HomeLineParam from this extra, and an empty list is enough for
        // these cases.
        intent.putExtra(HomeLineSearchActivity.HOME_LINE_SEARCH_PARAM, new HomeLineParam(new ArrayList<String>()));
        return Robolectric.buildActivity(HomeLineSearchActivity.class, intent).setup().get();
    }

    private PlatformServer.Recorded showResults(Intent results) throws Exception {
        assertEquals(LineSearchResultActivity.class.getName(), results.getComponent().getClassName());
        // The result screen is built only so it sends its request. Tests inspect the recorded
        // request rather than the screen.
        Robolectric.buildActivity(LineSearchResultActivity.class, results).setup();
        return waitForRequest(server, "GET_TRAVEL_PRODUCTS");
    }

    @Test
    public void keywordSearchFiltersByKey() throws Exception {
        HomeLineSearchActivity a = openSearch();
        EditText key = (EditText) a.findViewById(R.id.et_home_line_search);
        // The spaces around the keyword are expected to be trimmed: " 西湖 " is sent as "西湖".
        key.setText(" 西湖 ");
        // The IME search action stands in for the keyboard's search key.
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        PlatformServer.Recorded r = showResults(shadowOf(a).getNextStartedActivity());
        assertEquals("西湖", r.params.get("key"));
        // A keyword search must not also set a category.
        assertNull(r.params.get("category"));
    }

    @Test
    public void abroadTagFiltersByCategory() throws Exception {
        HomeLineSearchActivity a = openSearch();
        GridView tags = (GridView) a.findViewById(R.id.home_line_search_stone_tags_list);
        // Clicking position 0 picks the first fixed tag, which is expected to map to category "1".
        tags.performItemClick(null, 0, 0);
        PlatformServer.Recorded r = showResults(shadowOf(a).getNextStartedActivity());
        assertEquals("1", r.params.get("category"));
        // A new search starts at page "1".
        assertEquals("1", r.params.get("pageNo"));
    }
}

/*
 * Tests the line picker used when a trip is created. It loads the guide's lines with GET_LINELIST
 * on start and refuses an empty search with a toast. It searches by title from page 1 and returns
 * the tapped line as its result. The server is reset between the first load and the search so that
 * only the search request is inspected.
 */
package com.solvodex.lingyou.activity.guideui;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;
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
import static org.robolectric.Shadows.shadowOf;

/** 新建行程时从导游的线路里选线（GET_LINELIST），可按标题搜索。 */
@RunWith(RobolectricTestRunner.class)
public class ChooseLineTest {

    @Test
    public void linesAreSearchedAndTheChosenOneHandedBack() throws Exception {
        PlatformServer server = TestSupport.server("u1");
        server.answer("GET_LINELIST", "{\"retCode\":\"0\",\"totalPageNo\":\"1\",\"currentPageNo\":\"1\",\"result\":["
                + "{\"id\":\"L1\",\"lineTitle\":\"西湖一日游\",\"imgUrl\":\"\"},{\"id\":\"L2\",\"lineTitle\":\"灵隐寺半日\",\"imgUrl\":\"\"}]}");
        // The activity is built without an intent, and the line list is requested as soon as it is
        // set up.
        final Activity activity = Robolectric.buildActivity(ChooseLineActivity.class).setup().get();
        TestSupport.waitForRequest(server, "GET_LINELIST");
        final ListView list = (ListView) activity.findViewById(R.id.chooseline_listview);
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getCount() == 2;
            }
        });
        assertEquals("灵隐寺半日", ((TextView) TestSupport.row(list, 1).findViewById(R.id.chooseline_listview_item_title))
                .getText().toString());

        // 空搜索不发请求；有标题就带上
        activity.findViewById(R.id.chooseline_searchimg).performClick();
        // The search field is still empty, so only this toast appears.
        assertEquals("请输入查询内容", ShadowToast.getTextOfLatestToast());
        // Clears what the server recorded, and the search answer is set again afterwards.
        // waitForRequest below then finds the search request and not the first load.
        server.reset();
        server.answer("GET_LINELIST", "{\"retCode\":\"0\",\"totalPageNo\":\"1\",\"currentPageNo\":\"1\",\"result\":["
                + "{\"id\":\"L1\",\"lineTitle\":\"西湖一日游\",\"imgUrl\":\"\"}]}");
        ((EditText) activity.findViewById(R.id.chooseline_search_edittext)).setText("西湖");
        activity.findViewById(R.id.chooseline_searchimg).performClick();
        PlatformServer.Recorded search = TestSupport.waitForRequest(server, "GET_LINELIST");
        assertEquals("西湖", search.params.get("lineTitle"));
        // A search starts again from page 1.
        assertEquals("1", search.params.get("pageNo"));
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getCount() == 1;
            }
        });

        list.performItemClick(TestSupport.row(list, 0), 0, 0);
        // Tapping a line finishes with result code 1, with the line's id and title as extras.
        assertEquals(1, shadowOf(activity).getResultCode());
        assertEquals("L1", shadowOf(activity).getResultIntent().getStringExtra("lineId"));
        assertEquals("西湖一日游", shadowOf(activity).getResultIntent().getStringExtra("lineTitle"));
    }
}

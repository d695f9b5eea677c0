package com.solvodex.lingyou.activity.guideui;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;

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

/** Choosing the line of a new route from the guide's lines (GET_LINELIST), with the title search. */
@RunWith(RobolectricTestRunner.class)
public class ChooseLineTest {

    @Test
    public void linesAreSearchedAndTheChosenOneHandedBack() throws Exception {
        PlatformServer server = TestSupport.server("u1");
        server.answer("GET_LINELIST", "{\"retCode\":\"0\",\"totalPageNo\":\"1\",\"currentPageNo\":\"1\",\"result\":["
                + "{\"id\":\"L1\",\"lineTitle\":\"西湖一日游\",\"imgUrl\":\"\"},{\"id\":\"L2\",\"lineTitle\":\"灵隐寺半日\",\"imgUrl\":\"\"}]}");
        final Activity activity = Robolectric.buildActivity(ChooseLineActivity.class).setup().get();
        TestSupport.waitForRequest(server, "GET_LINELIST");
        final ListView list = (ListView) activity.findViewById(R.id.chooseline_listview);
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getCount() == 2;
            }
        });

        // An empty search is refused; a title is sent along.
        activity.findViewById(R.id.chooseline_searchimg).performClick();
        assertEquals("请输入查询内容", ShadowToast.getTextOfLatestToast());
        server.reset();
        server.answer("GET_LINELIST", "{\"retCode\":\"0\",\"totalPageNo\":\"1\",\"currentPageNo\":\"1\",\"result\":["
                + "{\"id\":\"L1\",\"lineTitle\":\"西湖一日游\",\"imgUrl\":\"\"}]}");
        ((EditText) activity.findViewById(R.id.chooseline_search_edittext)).setText("西湖");
        activity.findViewById(R.id.chooseline_searchimg).performClick();
        PlatformServer.Recorded search = TestSupport.waitForRequest(server, "GET_LINELIST");
        assertEquals("西湖", search.params.get("lineTitle"));
        assertEquals("1", search.params.get("pageNo"));
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getCount() == 1;
            }
        });

        list.performItemClick(null, 0, 0);
        assertEquals(1, shadowOf(activity).getResultCode());
        assertEquals("L1", shadowOf(activity).getResultIntent().getStringExtra("lineId"));
        assertEquals("西湖一日游", shadowOf(activity).getResultIntent().getStringExtra("lineTitle"));
    }
}

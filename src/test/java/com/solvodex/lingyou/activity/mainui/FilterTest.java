/*
 * Checks the guide search flow and its two filter pickers under Robolectric. Hot cities from
 * GET_HOTAREALIST become grid buttons in SearchActivity; a tap starts SearchKeyResultActivity with
 * the city as key and flag 1, which then asks GET_GUIDE_LIST for that key. The sex and price
 * filters are standalone activities that finish with a fixed result code and hand back a code and
 * a display label in the result intent.
 */
package com.solvodex.lingyou.activity.mainui;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;

import com.solvodex.lingyou.R;
import com.solvodex.lingyou.TestSupport;
import com.solvodex.lingyou.activity.mainui.home.activity.SearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.PlatformServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** 导游搜索：热门城市打开搜索结果，结果页打开的导游筛选各自以请求码交回所选的值。 */
@RunWith(RobolectricTestRunner.class)
public class FilterTest {

    /** 服务器的热门城市画成按钮，点一个以 flag=1 打开它的结果；窄屏（宽不过 480 px）上画出结果行 */
    @Test
    @Config(qualifiers = "w320dp-mdpi")
    public void hotCityShowsItsGuides() throws Exception {
        PlatformServer server = TestSupport.server();
        server.answer("GET_HOTAREALIST", "{\"retCode\":\"0\",\"result\":[{\"areaName\":\"杭州市\"},{\"areaName\":\"苏州市\"}]}");
        server.answer("GET_GUIDE_LIST", "{\"retCode\":\"0\",\"currentPageNo\":1,\"totalPageNo\":1,"
                + "\"result\":[{\"id\":\"g1\",\"userName\":\"王导\",\"level\":\"1\",\"price\":15000}]}");
        Activity search = TestSupport.start(SearchActivity.class, TestSupport.intent(SearchActivity.class));
        GridView cities = (GridView) search.findViewById(R.id.grid);
        TestSupport.waitAdapter(cities, 2);
        // Row 1 is 苏州市; the key handed on is 苏州, without the trailing 市.
        TestSupport.row(cities, 1).performClick();
        Intent results = shadowOf(search).getNextStartedActivity();
        assertEquals("苏州", results.getStringExtra("key"));
        assertEquals(1, results.getIntExtra("flag", 0));

        Activity a = TestSupport.start(SearchKeyResultActivity.class, results);
        assertEquals("苏州", TestSupport.waitForRequest(server, "GET_GUIDE_LIST").params.get("key"));
        ListView guides = (ListView) a.findViewById(R.id.listview_pull_date);
        TestSupport.waitFor(TestSupport.shows(guides, "王导"));
        assertFalse(TestSupport.texts(guides).contains("实名认证")); // 一级导游没有认证
    }

    /**
     * The sex filter sets result code 1 and the price filter 4, each with a value code and a
     * label; the check is made right after the click, with no wait.
     */
    @Test
    public void sexAndPriceFiltersHandBackTheirCodes() {
        Activity sex = Robolectric.buildActivity(FiltrateSexActivity.class).setup().get();
        sex.findViewById(R.id.filtratesex_weman).performClick();
        assertEquals(1, shadowOf(sex).getResultCode());
        assertEquals("1", shadowOf(sex).getResultIntent().getStringExtra("sex"));
        assertEquals("女", shadowOf(sex).getResultIntent().getStringExtra("sexname"));

        Activity anySex = Robolectric.buildActivity(FiltrateSexActivity.class).setup().get();
        // filtratesex is the no-preference choice, and its sex code is empty.
        anySex.findViewById(R.id.filtratesex).performClick();
        assertEquals("", shadowOf(anySex).getResultIntent().getStringExtra("sex"));

        Activity price = Robolectric.buildActivity(FiltratePriceActivity.class).setup().get();
        price.findViewById(R.id.filtratesex_price2).performClick();
        assertEquals(4, shadowOf(price).getResultCode());
        assertEquals("2", shadowOf(price).getResultIntent().getStringExtra("price"));
        assertEquals("200元~300元", shadowOf(price).getResultIntent().getStringExtra("pricename"));
    }
}

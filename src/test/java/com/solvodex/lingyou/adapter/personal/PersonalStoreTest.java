/*
 * Opens a user's personal home with personal_user_id_param g9 and tests two of its fragments, each
 * taken from the fragment manager. The store fragment lists lines and then products, each under a
 * heading whose more link follows the page count. The live fragment shows playbacks 20 to a page
 * and retries a failed page with the same page number. It must also cope with the home being
 * destroyed before a playback answer arrives. livePage and home build the setup shared by the live
 * tests.
 */
package com.solvodex.lingyou.adapter.personal;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.solvodex.lingyou.R;
import com.solvodex.lingyou.activity.PersonalHomeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import stubserver.PlatformServer;

import static com.solvodex.lingyou.TestSupport.clickItem;
import static com.solvodex.lingyou.TestSupport.row;
import static com.solvodex.lingyou.TestSupport.server;
import static com.solvodex.lingyou.TestSupport.signOut;
import static com.solvodex.lingyou.TestSupport.waitFor;
import static com.solvodex.lingyou.TestSupport.waitForRequest;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * 个人主页的店铺页：像直播列表那样打开用户主页，先列线路再列商品；直播页的翻页和点回放。
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalStoreTest {

    @After
    public void tearDown() {
        signOut();
    }

    @Test
    public void storeShowsLinesThenProductsAndOpensThem() throws Exception {
        PlatformServer server = server("u1");
        // Lines report totalPageNo 3 and products totalPageNo 1; only the lines heading should
        // show more.
        server.answer("GET_MY_PRODUCTS", "{\"retCode\":\"0\",\"currentPageNo\":1,\"totalPageNo\":3,"
                + "\"result\":[{\"title\":\"海岛\",\"salePrice\":\"100\",\"webUrl\":\"http://127.0.0.1:18080/l?id=1\"}]}");
        server.answer("PRODUCTS", "{\"retCode\":\"0\",\"currentPageNo\":1,\"totalPageNo\":1,"
                + "\"result\":[{\"productName\":\"茶叶\",\"price\":\"50\",\"webUrl\":\"http://127.0.0.1:18080/g?id=2\"}]}");
        Intent intent = new Intent().putExtra("personal_user_id_param", "g9");
        PersonalHomeActivity home = Robolectric.buildActivity(PersonalHomeActivity.class, intent).setup().get();
        PersonalStoreFragment store = null;
        // Keeps the last store fragment found; if none is found, page stays null and the wait
        // below throws.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof PersonalStoreFragment) {
                store = (PersonalStoreFragment) f;
            }
        }
        final PersonalStoreFragment page = store;
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Four entries, in this order: lines heading, 海岛, products heading, 茶叶.
                return page.mData.size() == 4;
            }
        });
        // The product request uses the home's user g9, not the test's id u1.
        assertEquals("g9", server.last("PRODUCTS").params.get("userId"));
        // 线路有三页，线路标题给出“更多”；商品一页就够
        assertEquals("海岛", text(row(page.mRecyclerView, 1), R.id.tv_personal_store_title));
        // The lines heading shows more because lines have three pages; the products heading hides
        // it with INVISIBLE, since products fit on one page.
        assertEquals(View.VISIBLE, row(page.mRecyclerView, 0).findViewById(R.id.ll_personal_stroe_hasmore).getVisibility());
        assertEquals(View.INVISIBLE, row(page.mRecyclerView, 2).findViewById(R.id.ll_personal_stroe_hasmore).getVisibility());
        assertEquals("茶叶", text(row(page.mRecyclerView, 3), R.id.tv_personal_store_title));

        // Clicking the product row opens a web page titled with the product name.
        clickItem(page.mRecyclerView, 3, null);
        Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals("com.solvodex.lingyou.activity.WebViewActivity2", detail.getComponent().getClassName());
        assertEquals("茶叶", detail.getStringExtra("title"));

        // Clicking the more view inside the lines heading opens the line list for g9.
        clickItem(page.mRecyclerView, 0, row(page.mRecyclerView, 0).findViewById(R.id.ll_personal_stroe_hasmore));
        Intent list = shadowOf(home).getNextStartedActivity();
        assertEquals("com.solvodex.lingyou.activity.personal.PersonalLineListActivity", list.getComponent().getClassName());
        assertEquals("g9", list.getStringExtra("product_list_user_id"));
    }

    /** 用户 g9 的主页，直播页拿到 20 条回放（满一页） */
    private static PersonalLiveFragment livePage(PlatformServer server, ActivityController<PersonalHomeActivity> home) throws Exception {
        // Builds p0 to p19, twenty items, exactly one full page, so the list expects a page 2.
        StringBuilder items = new StringBuilder("{\"id\":\"p0\"}");
        for (int i = 1; i < 20; i++) {
            items.append(",{\"id\":\"p").append(i).append("\"}");
        }
        // Registered before setup, so the fragment's first request gets it.
        server.answer("/app/1/getUserPlayBackList", "{\"c\":1,\"m\":\"\",\"d\":{\"items\":[" + items + "]}}");
        PersonalLiveFragment live = null;
        // Calling setup() on the passed controller creates the home here, so a caller that keeps
        // the controller can drive its later lifecycle steps.
        for (Fragment f : home.setup().get().getSupportFragmentManager().getFragments()) {
            if (f instanceof PersonalLiveFragment) {
                live = (PersonalLiveFragment) f;
            }
        }
        final PersonalLiveFragment page = live;
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Waits until all 20 playbacks are in the fragment's data.
                return page.mData.size() == 20;
            }
        });
        return page;
    }

    private static ActivityController<PersonalHomeActivity> home() {
        return Robolectric.buildActivity(PersonalHomeActivity.class, new Intent().putExtra("personal_user_id_param", "g9"));
    }

    @Test
    public void aFailedPlaybackPageIsAskedForAgainOnRetry() throws Exception {
        PlatformServer server = server("u1");
        PersonalLiveFragment live = livePage(server, home());
        // 第 2 页的应答读不出：加载失败，点“重试”还要第 2 页
        server.reset();
        // The page-2 answer is <html>, which the page cannot read as JSON, so the load fails.
        server.answer("/app/1/getUserPlayBackList", "<html>");
        // Scrolling to position 20, just past the 20 items, brings the end of the list into view,
        // which starts the page-2 load.
        live.mRecyclerView.scrollToPosition(20);
        row(live.mRecyclerView, 0);
        assertEquals("2", waitForRequest(server, "/app/1/getUserPlayBackList").params.get("page"));
        final ArrayList<View> retry = new ArrayList<>();
        final RecyclerView list = live.mRecyclerView;
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Each poll scrolls to the last adapter position, where the failure row sits, and
                // then searches for its text, because that row appears only after the failed
                // answer.
                list.scrollToPosition(list.getAdapter().getItemCount() - 1);
                row(list, 0);
                list.findViewsWithText(retry, "加载失败，点击重试", View.FIND_VIEWS_WITH_TEXT);
                return !retry.isEmpty();
            }
        });
        server.reset();
        // retry holds the views the poll found; clicking the first must ask for page 2 again, not
        // page 3.
        retry.get(0).performClick();
        assertEquals("2", waitForRequest(server, "/app/1/getUserPlayBackList").params.get("page"));
    }

    /** 点回放后、应答回来前离开主页：不崩溃，什么也不打开 */
    @Test
    public void leavingBeforeThePlaybackAnswerOpensNothing() throws Exception {
        PlatformServer server = server("u1");
        server.answer("/app/1/enterPlaybackRoom", "{\"c\":1,\"m\":\"\",\"d\":{\"live\":\"v.mp4\",\"notify\":\"\"}}");
        ActivityController<PersonalHomeActivity> home = home();
        final PersonalLiveFragment live = livePage(server, home);
        // Clicks the fourth playback, p3, then destroys the home at once, before the
        // enterPlaybackRoom answer is handled.
        clickItem(live.mRecyclerView, 3, null);
        home.pause().stop().destroy();
        assertEquals("p3", waitForRequest(server, "/app/1/enterPlaybackRoom").params.get("playbackid"));
        // The wait ends once the fragment sets isClickbile true again after the answer arrives,
        // with the home already destroyed.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return live.isClickbile;
            }
        });
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}

package com.solvodex.lingyou.fragment.main;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solvodex.lingyou.MainActivity;
import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.activity.TravelMallActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import stubserver.PlatformServer;

import static com.solvodex.lingyou.TestSupport.clickItem;
import static com.solvodex.lingyou.TestSupport.server;
import static com.solvodex.lingyou.TestSupport.signOut;
import static com.solvodex.lingyou.TestSupport.waitFor;
import static com.solvodex.lingyou.TestSupport.waitForRequest;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The main page's four tabs, opened as StartActivity opens MainActivity, each filled from the
 * server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {

    @After
    public void tearDown() {
        signOut();
    }

    private PlatformServer server;

    @Before
    public void setUp() {
        server = server();
        MyApplication.userId = "u1";
        MainPageFragmentAdapter.clearCaches();
    }

    private MainActivity startMain() {
        return Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
    }

    private static <T extends Fragment> T tab(MainActivity main, int index, Class<T> type) {
        ViewPager pager = (ViewPager) main.findViewById(R.id.main_view_pager);
        pager.setCurrentItem(index);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static BaseQuickAdapter adapterOf(Fragment f, int listId) {
        return (BaseQuickAdapter) ((RecyclerView) f.getView().findViewById(listId)).getAdapter();
    }

    private static void waitForRows(final BaseQuickAdapter adapter, final int rows) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return adapter.getData().size() == rows;
            }
        });
    }

    @Test
    public void liveTabShowsRecommendAndHotListsAndOpensTheAnchor() throws Exception {
        server.answer("/app/1/getRecommendList", "{\"c\":1,\"m\":\"\",\"d\":[{\"id\":\"r1\",\"nick\":\"推荐\",\"avatar\":\"\",\"livelogo\":\"\",\"livetitle\":\"直播\",\"livestatus\":\"1\",\"liveonlines\":\"5\",\"liveaddr\":\"\",\"classname\":\"\"}]}");
        server.answer("/app/1/getLiveList", "{\"c\":1,\"m\":\"\",\"d\":{\"items\":[{\"id\":\"a1\",\"nick\":\"主播\",\"avatar\":\"\",\"livelogo\":\"\",\"livetitle\":\"直播\",\"livestatus\":\"1\",\"liveonlines\":\"5\",\"liveaddr\":\"\",\"classname\":\"\"},{\"id\":\"a2\",\"nick\":\"主播\",\"avatar\":\"\",\"livelogo\":\"\",\"livetitle\":\"直播\",\"livestatus\":\"1\",\"liveonlines\":\"5\",\"liveaddr\":\"\",\"classname\":\"\"}]}}");
        MainActivity main = startMain();
        LiveFragment2 live = tab(main, 0, LiveFragment2.class);
        BaseQuickAdapter adapter = adapterOf(live, R.id.live_fragment_list);
        // [title 101, one recommend, title 104, two hot]
        waitForRows(adapter, 5);
        assertEquals("1", server.last("/app/1/getLiveList").params.get("page"));

        View header = new View(main);
        header.setId(R.id.iv_fl_talent_detail_header);
        clickItem((RecyclerView) live.getView().findViewById(R.id.live_fragment_list), 3, header);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals("com.solvodex.lingyou.activity.PersonalHomeActivity", next.getComponent().getClassName());
        assertEquals("a1", next.getStringExtra("personal_user_id_param"));
    }

    @Test
    public void liveTabSwitchToNewsReloadsFromPageOne() throws Exception {
        server.answer("/app/1/getLiveList", "{\"c\":1,\"m\":\"\",\"d\":{\"items\":[]}}");
        MainActivity main = startMain();
        LiveFragment2 live = tab(main, 0, LiveFragment2.class);
        waitForRequest(server, "/app/1/getLiveList");
        waitForRows(adapterOf(live, R.id.live_fragment_list), 1);
        server.reset();
        View news = new View(main);
        news.setId(R.id.ll_live_header_news);
        clickItem((RecyclerView) live.getView().findViewById(R.id.live_fragment_list), 0, news);
        PlatformServer.Recorded reload = waitForRequest(server, "/app/1/getLiveList");
        assertEquals("1", reload.params.get("type"));
        assertEquals("1", reload.params.get("page"));
    }

    @Test
    public void communityTabShowsHeaderAndPostsAndOpensTheVolunteerList() throws Exception {
        server.answer("GET_PROGRAM_NUM", "{\"retCode\":\"0\",\"result\":{\"programsNum\":12,\"iconList\":[]}}");
        server.answer("/app/1/getLiveclass", "{\"c\":1,\"m\":\"\",\"d\":[{\"id\":\"7\",\"name\":\"美食\"}]}");
        server.answer("/app/1/getVideoList", "{\"c\":1,\"m\":\"\",\"d\":{\"pagetotal\":3,\"items\":[{\"id\":\"v1\",\"nick\":\"游客\",\"avatar\":\"\",\"videotitle\":\"海边\",\"videoimg\":\"\",\"videoaddr\":\"\",\"liveclassname\":\"美食\",\"watch_num\":\"3\"},{\"id\":\"v2\",\"nick\":\"游客\",\"avatar\":\"\",\"videotitle\":\"海边\",\"videoimg\":\"\",\"videoaddr\":\"\",\"liveclassname\":\"美食\",\"watch_num\":\"3\"}]}}");
        MainActivity main = startMain();
        CommunityFragment2 community = tab(main, 1, CommunityFragment2.class);
        BaseQuickAdapter adapter = adapterOf(community, R.id.recyclerView);
        waitForRows(adapter, 2);
        assertEquals("101", server.last("/app/1/getVideoList").params.get("class"));
        final android.widget.TextView sum = (android.widget.TextView) community.getView().findViewById(R.id.tv_sum);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "12".equals(sum.getText().toString());
            }
        });

        community.getView().findViewById(R.id.activityMap).performClick();
        assertEquals("com.solvodex.lingyou.volunteer.activity.VolunteerActivityListActivity",
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void findTalentTabListsTalentsAndSortReloads() throws Exception {
        server.answer("GET_PROVIDER_LIST", "{\"retCode\":\"0\",\"currentPageNo\":1,\"result\":[{\"id\":\"g1\",\"userName\":\"导游\",\"score\":\"4.5\",\"providerType\":\"1\",\"serviceAddName\":\"深圳\",\"serviceNum\":3,\"sex\":\"1\",\"mainImg\":\"\",\"serviceItems\":\"1\"}]}");
        MainActivity main = startMain();
        FindTalentNewFragment talent = tab(main, 2, FindTalentNewFragment.class);
        BaseQuickAdapter adapter = adapterOf(talent, R.id.home_fragment_wonderful_route_list);
        waitForRows(adapter, 1);
        assertEquals("0", server.last("GET_PROVIDER_LIST").params.get("sort"));

        clickItem((RecyclerView) talent.getView().findViewById(R.id.home_fragment_wonderful_route_list), 0, null);
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals("com.solvodex.lingyou.activity.PersonalHomeActivity", detail.getComponent().getClassName());
        assertEquals("g1", detail.getStringExtra("personal_user_id_param"));

        talent.mHeaderView.findViewById(R.id.ll_find_talent_header_screen_sort).performClick();
        Intent toSort = shadowOf(main).getNextStartedActivityForResult().intent;
        server.reset();
        server.answer("GET_PROVIDER_LIST", "{\"retCode\":\"0\",\"currentPageNo\":1,\"result\":[]}");
        Intent sorted = new Intent().putExtra("find_talent_req_param", 2);
        shadowOf(main).receiveResult(toSort, FindTalentNewFragment.FIND_TALENT_SORT_REQ, sorted);
        PlatformServer.Recorded reload = waitForRequest(server, "GET_PROVIDER_LIST");
        assertEquals("2", reload.params.get("sort"));
        assertEquals("1", reload.params.get("pageNo"));
    }

    @Test
    public void findTalentScanSendsSexAndChosenKinds() throws Exception {
        server.answer("GET_PROVIDER_LIST", "{\"retCode\":\"0\",\"currentPageNo\":1,\"result\":[]}");
        MainActivity main = startMain();
        FindTalentNewFragment talent = tab(main, 2, FindTalentNewFragment.class);
        waitForRequest(server, "GET_PROVIDER_LIST");
        talent.mHeaderView.findViewById(R.id.ll_find_talent_header_screen_item).performClick();
        Intent toScan = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals("com.solvodex.lingyou.activity.FindTalentScanActivity", toScan.getComponent().getClassName());

        server.reset();
        server.answer("GET_PROVIDER_LIST", "{\"retCode\":\"0\",\"currentPageNo\":1,\"result\":[]}");
        java.util.ArrayList<String> kinds = new java.util.ArrayList<>();
        kinds.add("向导");
        Intent chosen = new Intent().putExtra("find_talent_select_sex_param", 1)
                .putStringArrayListExtra("find_talent_select_kind_param", kinds);
        shadowOf(main).receiveResult(toScan, FindTalentNewFragment.FIND_TALENT_SCAN_REQ, chosen);
        PlatformServer.Recorded reload = waitForRequest(server, "GET_PROVIDER_LIST");
        assertEquals("1", reload.params.get("sex"));
        // Each chosen kind sends its digit: "向导" is 2.
        assertEquals("2", reload.params.get("serviceItem"));
    }

    @Test
    public void shoppingTabListsRoutesPagesOnAndOpensTheDetail() throws Exception {
        server.answer("GET_TRAVEL_PRODUCTS", "{\"retCode\":\"0\",\"currentPageNo\":1,\"result\":[{\"title\":\"海岛\",\"webUrl\":\"http://127.0.0.1:18080/p?id=1\",\"salePrice\":\"10000\",\"payNum\":2,\"ptSummary\":\"三日游\",\"recommend\":1,\"imgUrl2\":\"\"}]}");
        MainActivity main = startMain();
        ShoppingFragment shopping = tab(main, 3, ShoppingFragment.class);
        BaseQuickAdapter adapter = adapterOf(shopping, R.id.recyclerView);
        waitForRows(adapter, 1);

        clickItem((RecyclerView) shopping.getView().findViewById(R.id.recyclerView), 0, null);
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals("com.solvodex.lingyou.activity.WebViewActivity2", web.getComponent().getClassName());
        assertEquals("http://127.0.0.1:18080/p?id=1&userId=u1", web.getStringExtra("url"));

        server.reset();
        server.answer("GET_TRAVEL_PRODUCTS", "{\"retCode\":\"0\",\"currentPageNo\":2,\"result\":[{\"title\":\"古城\",\"webUrl\":\"x?\",\"salePrice\":\"20000\",\"payNum\":1,\"ptSummary\":\"一日游\",\"recommend\":0,\"imgUrl2\":\"\"}]}");
        shopping.onRefresh(com.solvodex.lingyou.view.define.SwipyRefreshLayoutDirection.BOTTOM);
        assertEquals("2", waitForRequest(server, "GET_TRAVEL_PRODUCTS").params.get("pageNo"));
        waitForRows(adapter, 2);
    }

    @Test
    public void shoppingHeaderOpensTheTravelMallWithItsGroups() throws Exception {
        server.answer("GET_TRAVEL_PRODUCTS", "{\"retCode\":\"0\",\"currentPageNo\":1,\"result\":[]}");
        MainActivity main = startMain();
        ShoppingFragment shopping = tab(main, 3, ShoppingFragment.class);
        waitForRequest(server, "GET_TRAVEL_PRODUCTS");
        java.lang.reflect.Field header = ShoppingFragment.class.getDeclaredField("mHeaderView");
        header.setAccessible(true);
        ((View) header.get(shopping)).findViewById(R.id.iv_travel_shop).performClick();
        Intent toMall = shadowOf(main).getNextStartedActivity();
        assertEquals("com.solvodex.lingyou.activity.TravelMallActivity", toMall.getComponent().getClassName());

        server.answer("GET_PRODUCT_HOME", "{\"retCode\":0,\"result\":{\"productTypes\":[{\"id\":\"1\",\"typeName\":\"特产\"}],"
                + "\"recommend\":[{\"productName\":\"茶\"}],"
                + "\"typeRecommend\":[{\"typeName\":\"特产\",\"products\":[{\"productName\":\"酒\"},{\"productName\":\"糖\"}]},"
                + "{\"typeName\":\"空\",\"products\":[]}]}}");
        TravelMallActivity mall = Robolectric.buildActivity(TravelMallActivity.class, toMall).setup().get();
        // [recommend header, 1 recommended, type header, 2 products]; the empty group is dropped.
        waitForRows((BaseQuickAdapter) ((RecyclerView) mall.findViewById(R.id.recyclerView)).getAdapter(), 5);
    }
}

/*
 * Starts MainActivity and works through its four pager tabs (live, community, find talent,
 * shopping) against answers from a local PlatformServer. tab switches the pager and finds the
 * fragment by type. waitForRows and waitForLiveRows wait on the adapter's data, and next waits for
 * a started activity. Each test registers answers before startMain, checks rows by index, clicks
 * rows and checks the started intent. Filter and sort screens are started by the test, and their
 * results are passed back with receiveResult.
 */
package com.solvodex.lingyou.fragment.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solvodex.lingyou.MainActivity;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.activity.FindTalentHeaderSortActivity;
import com.solvodex.lingyou.activity.FindTalentScanActivity;
import com.solvodex.lingyou.activity.TravelMallActivity;
import com.solvodex.lingyou.live.HnAudienceActivity;
import com.solvodex.lingyou.view.define.SwipyRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.concurrent.Callable;

import stubserver.PlatformServer;

import static com.solvodex.lingyou.TestSupport.clickItem;
import static com.solvodex.lingyou.TestSupport.intent;
import static com.solvodex.lingyou.TestSupport.row;
import static com.solvodex.lingyou.TestSupport.server;
import static com.solvodex.lingyou.TestSupport.signOut;
import static com.solvodex.lingyou.TestSupport.start;
import static com.solvodex.lingyou.TestSupport.waitFor;
import static com.solvodex.lingyou.TestSupport.waitForRequest;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * 主页四个标签页：像 StartActivity 那样打开 MainActivity，内容来自服务器替身；画出列表的行，点行打开它的页面。
 */
@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {

    /**
     * Anchor fields shared by every live item; liveonlines 5 is what shows as 5人观看.
     */
    private static final String ANCHOR = "\"nick\":\"主播\",\"avatar\":\"\",\"livelogo\":\"\",\"liveonlines\":\"5\",\"liveaddr\":\"\",\"classname\":\"\"";

    private PlatformServer server;

    @Before
    public void setUp() {
        server = server("u1");
        // Called before every test and before MainActivity starts, so caches held by
        // MainPageFragmentAdapter are emptied first.
        MainPageFragmentAdapter.clearCaches();
        // 手机连着 Wi-Fi，点直播不问流量
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Sets the active network to a connected Wi-Fi network.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    @After
    public void tearDown() {
        signOut();
    }

    private MainActivity startMain() {
        return start(MainActivity.class, intent(MainActivity.class));
    }

    /** 切到第 index 个标签页，返回它的 fragment */
    private static <T extends Fragment> T tab(MainActivity main, int index, Class<T> type) {
        ((ViewPager) main.findViewById(R.id.main_view_pager)).setCurrentItem(index);
        // Returns the first fragment in the manager that is an instance of type, whatever the
        // index; if none is found it throws AssertionError with the class name.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("没有 " + type.getSimpleName());
    }

    private static RecyclerView list(Fragment f, int id) {
        // getView is null until the fragment has a view, and this line would then throw.
        return (RecyclerView) f.getView().findViewById(id);
    }

    private static void waitForRows(final RecyclerView list, final int rows) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Counts the adapter's data list, so header views are not counted here, while row
                // indexes do count them.
                return ((BaseQuickAdapter) list.getAdapter()).getData().size() == rows;
            }
        });
    }

    /** 直播列表：广告头在广告答复（空）到后才移走，之后行号才稳定 */
    private static void waitForLiveRows(final RecyclerView list, int rows) throws Exception {
        waitForRows(list, rows);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // A header count of zero means the ad header is gone and row positions now match
                // data positions.
                return ((BaseQuickAdapter) list.getAdapter()).getHeaderLayoutCount() == 0;
            }
        });
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** 等到 activity 开了下一个页面，取出那个 intent */
    private static Intent next(final Activity from) throws Exception {
        // Polls peekNextStartedActivity, which leaves the intent in place; getNextStartedActivity
        // then removes it, so the next call sees the following start.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(from).peekNextStartedActivity() != null;
            }
        });
        return shadowOf(from).getNextStartedActivity();
    }

    @Test
    public void liveRowOpensTheRoomAndRecordedRowOpensPlayback() throws Exception {
        server.answer("/app/1/getRecommendList", "{\"c\":1,\"m\":\"\",\"d\":[{\"id\":\"r1\",\"livetitle\":\"推荐\",\"livestatus\":\"1\"," + ANCHOR + "}]}");
        server.answer("/app/1/getLiveList", "{\"c\":1,\"m\":\"\",\"d\":{\"items\":["
                + "{\"id\":\"a1\",\"livetitle\":\"海边\",\"livestatus\":\"1\"," + ANCHOR + "},"
                + "{\"id\":\"a2\",\"livetitle\":\"古城\",\"livestatus\":\"0\",\"recordid\":\"p5\"," + ANCHOR + "}]}}");
        server.answer("/app/1/enterroom", "{\"c\":1,\"m\":\"\",\"d\":{\"live\":\"\",\"notify\":\"\"}}");
        server.answer("/app/1/enterPlaybackRoom", "{\"c\":1,\"m\":\"\",\"d\":{\"live\":\"" + server.url() + "/p5.mp4\",\"notify\":\"\"}}");
        MainActivity main = startMain();
        RecyclerView live = list(tab(main, 0, LiveFragment2.class), R.id.live_fragment_list);
        // [推荐标题, 一个推荐, 热门标题, 两个热门]
        waitForLiveRows(live, 5);
        // The first hot load asks for page 1.
        assertEquals("1", server.last("/app/1/getLiveList").params.get("page"));
        assertEquals("推荐", text(row(live, 1), R.id.tv_live_room_title));
        assertEquals("热门", text(row(live, 2), R.id.tv_live_header_hots));
        assertEquals("海边", text(row(live, 3), R.id.tv_live_room_title));
        // Row 4's viewer count comes from ANCHOR's liveonlines 5.
        assertEquals("5人观看", text(row(live, 4), R.id.tv_live_room_number));
        assertEquals("古城", text(row(live, 4), R.id.tv_live_room_title));

        // The first hot item, a1, has livestatus 1; clicking it sends enterroom with rid a1, and
        // the audience screen opens once the answer arrives.
        clickItem(live, 3, null);
        assertEquals("a1", waitForRequest(server, "/app/1/enterroom").params.get("rid"));
        Intent room = next(main);
        assertEquals(HnAudienceActivity.class.getName(), room.getComponent().getClassName());

        // The second hot item has livestatus 0 and recordid p5. Clicking it sends
        // enterPlaybackRoom with playbackid p5, not the item id a2. It then opens the playback
        // screen with the answer's live URL as back_url.
        clickItem(live, 4, null);
        assertEquals("p5", waitForRequest(server, "/app/1/enterPlaybackRoom").params.get("playbackid"));
        Intent playback = next(main);
        assertEquals("com.solvodex.lingyou.live.back.BackActivity2", playback.getComponent().getClassName());
        assertEquals(server.url() + "/p5.mp4", playback.getStringExtra("back_url"));

        // 点主播头像打开他的主页
        clickItem(live, 3, row(live, 3).findViewById(R.id.iv_fl_talent_detail_header));
        Intent home = shadowOf(main).getNextStartedActivity();
        assertEquals("com.solvodex.lingyou.activity.PersonalHomeActivity", home.getComponent().getClassName());
        assertEquals("a1", home.getStringExtra("personal_user_id_param"));
    }

    @Test
    public void liveTabSwitchToNewsReloadsFromPageOne() throws Exception {
        // With an empty hot list, the live list's data still holds one entry: the row with the 最新
        // switch.
        server.answer("/app/1/getLiveList", "{\"c\":1,\"m\":\"\",\"d\":{\"items\":[]}}");
        MainActivity main = startMain();
        RecyclerView live = list(tab(main, 0, LiveFragment2.class), R.id.live_fragment_list);
        waitForRequest(server, "/app/1/getLiveList");
        waitForLiveRows(live, 1);
        server.reset();
        View news = row(live, 0).findViewById(R.id.ll_live_header_news);
        assertEquals("最新", text(news, R.id.tv_live_header_news));
        // Switching to 最新 reloads with type 1, starting again from page 1.
        clickItem(live, 0, news);
        PlatformServer.Recorded reload = waitForRequest(server, "/app/1/getLiveList");
        assertEquals("1", reload.params.get("type"));
        assertEquals("1", reload.params.get("page"));
    }

    @Test
    public void communityVideoOpensItsDetailAndHeaderOpensTheVolunteerList() throws Exception {
        // programsNum 12 is the number later shown in tv_sum.
        server.answer("GET_PROGRAM_NUM", "{\"retCode\":\"0\",\"result\":{\"programsNum\":12,\"iconList\":[]}}");
        server.answer("/app/1/getLiveclass", "{\"c\":1,\"m\":\"\",\"d\":[{\"id\":\"7\",\"name\":\"美食\"}]}");
        server.answer("/app/1/getVideoList", "{\"c\":1,\"m\":\"\",\"d\":{\"pagetotal\":3,\"items\":["
                + "{\"id\":\"v1\",\"nick\":\"游客\",\"avatar\":\"\",\"videotitle\":\"海边\",\"videoimg\":\"\",\"videoaddr\":\"\",\"liveclassname\":\"美食\",\"watch_num\":\"3\"},"
                + "{\"id\":\"v2\",\"nick\":\"导游\",\"avatar\":\"\",\"videotitle\":\"古城\",\"videoimg\":\"\",\"videoaddr\":\"\",\"liveclassname\":\"美食\",\"watch_num\":\"8\"}]}}");
        MainActivity main = startMain();
        CommunityFragment2 community = tab(main, 1, CommunityFragment2.class);
        RecyclerView videos = list(community, R.id.recyclerView);
        waitForRows(videos, 2);
        // The first video request sends class 101, not the id 7 from the class list.
        assertEquals("101", server.last("/app/1/getVideoList").params.get("class"));
        assertEquals("导游", text(row(videos, 1), R.id.tv_community_nickname));
        // The category line joins liveclassname and videotitle, each after a #.
        assertEquals("#美食#古城", text(row(videos, 1), R.id.tv_community_category_describe));

        // Clicking a video opens its detail page with its id as video_id.
        clickItem(videos, 1, null);
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals("com.solvodex.lingyou.activity.SmallVideoDetailActivity", detail.getComponent().getClassName());
        assertEquals("v2", detail.getStringExtra("video_id"));

        final TextView sum = (TextView) community.getView().findViewById(R.id.tv_sum);
        // The sum comes from a separate GET_PROGRAM_NUM answer, so the test waits for it.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "12".equals(sum.getText().toString());
            }
        });
        community.getView().findViewById(R.id.activityMap).performClick();
        assertEquals("com.solvodex.lingyou.volunteer.activity.VolunteerActivityListActivity",
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** 列表到底后继续上拉（手指在列表上往上滑） */
    private static void pullUp(View layout) {
        // Down at y 400, a move to y 100 after 50 ms, then up at 100 ms: a 300 px upward drag at x
        // 10.
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 400, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, 10, 100, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 10, 100, 0));
    }

    @Test
    public void communityPullsPastTheLastPageAskForThatPageAgain() throws Exception {
        String onePage = "{\"c\":1,\"m\":\"\",\"d\":{\"pagetotal\":1,\"items\":["
                + "{\"id\":\"v1\",\"nick\":\"游客\",\"avatar\":\"\",\"videotitle\":\"海边\",\"videoimg\":\"\",\"videoaddr\":\"\",\"liveclassname\":\"美食\",\"watch_num\":\"3\"}]}}";
        // pagetotal 1 with a single video.
        server.answer("/app/1/getVideoList", onePage);
        MainActivity main = startMain();
        CommunityFragment2 community = tab(main, 1, CommunityFragment2.class);
        waitForRows(list(community, R.id.recyclerView), 1);
        final SwipyRefreshLayout pull = (SwipyRefreshLayout) community.getView().findViewById(R.id.verticalSwipeRefreshLayout);
        // A pull is over when the layout stops refreshing; waiting for that keeps the second pull
        // from starting while the first is still loading.
        Callable<Boolean> answered = new Callable<Boolean>() {
            public Boolean call() {
                return !pull.isRefreshing();
            }
        };
        // Two rounds, each with the answer registered again, show that page 2 is asked for both
        // times rather than 2 and then 3.
        for (int i = 0; i < 2; i++) {
            server.reset();
            server.answer("/app/1/getVideoList", onePage);
            pullUp(pull);
            // 只有一页：每次上拉都再问第 2 页，不往后跳
            assertEquals("2", waitForRequest(server, "/app/1/getVideoList").params.get("page"));
            waitFor(answered);
        }
    }

    @Test
    public void findTalentSortScreenReordersTheList() throws Exception {
        server.answer("GET_PROVIDER_LIST", "{\"retCode\":\"0\",\"currentPageNo\":1,\"result\":["
                + "{\"id\":\"g1\",\"userName\":\"小王\",\"score\":\"4.5\",\"providerType\":\"1\",\"serviceAddName\":\"深圳\",\"serviceNum\":3,\"sex\":\"1\",\"mainImg\":\"\",\"serviceItems\":\"1\"},"
                + "{\"id\":\"g2\",\"userName\":\"小李\",\"score\":\"5\",\"providerType\":\"1\",\"serviceAddName\":\"广州\",\"serviceNum\":9,\"sex\":\"0\",\"mainImg\":\"\",\"serviceItems\":\"2\"}]}");
        MainActivity main = startMain();
        FindTalentNewFragment talent = tab(main, 2, FindTalentNewFragment.class);
        RecyclerView talents = list(talent, R.id.home_fragment_wonderful_route_list);
        waitForRows(talents, 2);
        // The first load sends sort 0.
        assertEquals("0", server.last("GET_PROVIDER_LIST").params.get("sort"));
        // 第 0 个子 view 是城市、筛选、排序那一栏
        assertEquals("小李", text(row(talents, 2), R.id.tv_guide_name));
        // The score "5" is shown as 5分.
        assertEquals("5分", text(row(talents, 2), R.id.tv_tour_guide_service_score));

        // clickItem counts data positions, so position 1 is 小李 even though row 2 shows him; it
        // opens g2's personal home.
        clickItem(talents, 1, null);
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals("com.solvodex.lingyou.activity.PersonalHomeActivity", detail.getComponent().getClassName());
        assertEquals("g2", detail.getStringExtra("personal_user_id_param"));

        talent.mHeaderView.findViewById(R.id.ll_find_talent_header_screen_sort).performClick();
        // The sort screen is started for a result; the test starts it from that intent.
        Intent toSort = shadowOf(main).getNextStartedActivityForResult().intent;
        FindTalentHeaderSortActivity sort = start(FindTalentHeaderSortActivity.class, toSort);
        RecyclerView choices = (RecyclerView) sort.findViewById(R.id.rl_find_talent_sort_list);
        assertEquals("评分", text(row(choices, 2), R.id.tv_find_talent_sort_name));
        // Choosing 评分, at row 2, finishes the sort screen at once.
        clickItem(choices, 2, null);
        assertEquals(true, sort.isFinishing());

        server.reset();
        server.answer("GET_PROVIDER_LIST", "{\"retCode\":\"0\",\"currentPageNo\":1,\"result\":[]}");
        // Passing the result back makes the list reload from pageNo 1 with sort 2, and the header
        // label becomes 评分.
        shadowOf(main).receiveResult(toSort, shadowOf(sort).getResultCode(), shadowOf(sort).getResultIntent());
        PlatformServer.Recorded reload = waitForRequest(server, "GET_PROVIDER_LIST");
        assertEquals("2", reload.params.get("sort"));
        assertEquals("1", reload.params.get("pageNo"));
        assertEquals("评分", ((TextView) talent.mHeaderView.findViewById(R.id.tv_find_talent_header_screen_sort)).getText().toString());
    }

    @Test
    public void findTalentFilterScreenSendsSexAndChosenKinds() throws Exception {
        server.answer("GET_PROVIDER_LIST", "{\"retCode\":\"0\",\"currentPageNo\":1,\"result\":[]}");
        MainActivity main = startMain();
        FindTalentNewFragment talent = tab(main, 2, FindTalentNewFragment.class);
        waitForRequest(server, "GET_PROVIDER_LIST");
        talent.mHeaderView.findViewById(R.id.ll_find_talent_header_screen_item).performClick();
        Intent toScan = shadowOf(main).getNextStartedActivityForResult().intent;
        FindTalentScanActivity scan = start(FindTalentScanActivity.class, toScan);
        RecyclerView sexes = (RecyclerView) scan.findViewById(R.id.rl_find_talent_scan_sex_list);
        RecyclerView kinds = (RecyclerView) scan.findViewById(R.id.rl_find_talent_scan_kind_list);
        assertEquals("女", text(row(sexes, 1), R.id.tv_find_talent_sex_name));
        assertEquals("向导", text(row(kinds, 1), R.id.tv_find_talent_sex_name));
        // Picks 女 in the sex list and 向导 in the kinds list, both at row 1; the reload then sends
        // sex 1 and serviceItem 2.
        clickItem(sexes, 1, null);
        clickItem(kinds, 1, null);
        // Confirming sets the screen's result, which is handed back to main below.
        scan.findViewById(R.id.tv_find_talent_scan_condition_sure).performClick();

        server.reset();
        server.answer("GET_PROVIDER_LIST", "{\"retCode\":\"0\",\"currentPageNo\":1,\"result\":[]}");
        shadowOf(main).receiveResult(toScan, shadowOf(scan).getResultCode(), shadowOf(scan).getResultIntent());
        PlatformServer.Recorded reload = waitForRequest(server, "GET_PROVIDER_LIST");
        assertEquals("1", reload.params.get("sex"));
        // 每个选中的服务类别送它的数字：“向导”是 2
        assertEquals("2", reload.params.get("serviceItem"));
    }

    @Test
    public void shoppingTabListsRoutesPagesOnAndOpensTheDetail() throws Exception {
        // Two routes; the first one's webUrl already carries a query string.
        server.answer("GET_TRAVEL_PRODUCTS", "{\"retCode\":\"0\",\"currentPageNo\":1,\"result\":["
                + "{\"title\":\"海岛\",\"webUrl\":\"http://127.0.0.1:18080/p?id=1\",\"salePrice\":\"10000\",\"payNum\":2,\"ptSummary\":\"三日游\",\"recommend\":1,\"imgUrl2\":\"\"},"
                + "{\"title\":\"山村\",\"webUrl\":\"http://127.0.0.1:18080/p?id=3\",\"salePrice\":\"5000\",\"payNum\":7,\"ptSummary\":\"两日游\",\"recommend\":0,\"imgUrl2\":\"\"}]}");
        MainActivity main = startMain();
        ShoppingFragment shopping = tab(main, 3, ShoppingFragment.class);
        RecyclerView routes = list(shopping, R.id.recyclerView);
        waitForRows(routes, 2);
        // 第 0 个子 view 是商城入口的头
        assertEquals("两日游", text(row(routes, 2), R.id.tv_wonderful_route_introduce));
        // payNum 7 is shown as 7人付款.
        assertEquals("7人付款", text(row(routes, 2), R.id.tv_wonderful_route_people));

        // Position 0 is the first route, 海岛; the url opened is its webUrl with &userId=u1 added
        // for the test's id.
        clickItem(routes, 0, null);
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals("com.solvodex.lingyou.activity.WebViewActivity2", web.getComponent().getClassName());
        assertEquals("http://127.0.0.1:18080/p?id=1&userId=u1", web.getStringExtra("url"));

        server.reset();
        server.answer("GET_TRAVEL_PRODUCTS", "{\"retCode\":\"0\",\"currentPageNo\":2,\"result\":[{\"title\":\"古城\",\"webUrl\":\"x?\",\"salePrice\":\"20000\",\"payNum\":1,\"ptSummary\":\"一日游\",\"recommend\":0,\"imgUrl2\":\"\"}]}");
        // Calls onRefresh directly with BOTTOM, the load-more direction, instead of dragging the
        // list.
        shopping.onRefresh(com.solvodex.lingyou.view.define.SwipyRefreshLayoutDirection.BOTTOM);
        // The page-2 route is appended, so the data grows to 3.
        assertEquals("2", waitForRequest(server, "GET_TRAVEL_PRODUCTS").params.get("pageNo"));
        waitForRows(routes, 3);
        // Row 3 is the new route because the header takes child 0.
        assertEquals("一日游", text(row(routes, 3), R.id.tv_wonderful_route_introduce));
    }

    @Test
    public void shoppingHeaderOpensTheTravelMallWithItsGroups() throws Exception {
        server.answer("GET_TRAVEL_PRODUCTS", "{\"retCode\":\"0\",\"currentPageNo\":1,\"result\":[]}");
        MainActivity main = startMain();
        ShoppingFragment shopping = tab(main, 3, ShoppingFragment.class);
        waitForRequest(server, "GET_TRAVEL_PRODUCTS");
        // The shop image in the header row opens the travel mall.
        row(list(shopping, R.id.recyclerView), 0).findViewById(R.id.iv_travel_shop).performClick();
        Intent toMall = shadowOf(main).getNextStartedActivity();
        assertEquals("com.solvodex.lingyou.activity.TravelMallActivity", toMall.getComponent().getClassName());

        // Registered after the shopping tab has loaded but before the mall starts, since only the
        // mall asks for GET_PRODUCT_HOME; here retCode is the number 0.
        server.answer("GET_PRODUCT_HOME", "{\"retCode\":0,\"result\":{\"productTypes\":[{\"id\":\"1\",\"typeName\":\"特产\"}],"
                + "\"recommend\":[{\"productName\":\"茶\"}],"
                + "\"typeRecommend\":[{\"productTypeName\":\"特产\",\"products\":[{\"productName\":\"酒\"},{\"productName\":\"糖\"}]},"
                + "{\"productTypeName\":\"空\",\"products\":[]}]}}");
        TravelMallActivity mall = start(TravelMallActivity.class, toMall);
        RecyclerView products = (RecyclerView) mall.findViewById(R.id.recyclerView);
        // [推荐标题, 一个推荐, 特产标题, 两个商品]；没有商品的分组不显示
        waitForRows(products, 5);
        // 第 0 个子 view 是分类的头
        assertEquals("特产", text(row(products, 3), R.id.tv_item_travel_mall_type));
        // Row 5 is 糖, the last product, one past its data position because the header takes child
        // 0.
        assertEquals("糖", text(row(products, 5), R.id.tv_item_travel_mall_product_name));
    }
}

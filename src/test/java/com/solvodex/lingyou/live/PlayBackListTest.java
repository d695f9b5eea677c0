/*
 * Checks HnPlayBack2Activity's two pages for user 77. The published page is filled from
 * getUserPlayBackList, and the local page from records saved through NewVideoDBService before the
 * activity starts. row waits until a page's RecyclerView reaches an exact item count and then
 * renders one row. A second test drags the published list upward with raw touch events to load
 * page 2 while the stub has no answer, and checks that the next drag asks for page 2 again.
 */
package com.solvodex.lingyou.live;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.solvodex.lingyou.R;
import com.solvodex.lingyou.TestSupport;
import com.solvodex.lingyou.live.backlist.BackListFragmentFactory;
import com.solvodex.lingyou.live.backlist.LocalVideoListFragment;
import com.solvodex.lingyou.live.backlist.PublicVideoListFragment;
import com.solvodex.lingyou.live.bean.LocalVideoBean;
import com.solvodex.lingyou.live.common.Constants;
import com.solvodex.lingyou.live.widget.HnSwipeRefreshLayout;
import com.solvodex.lingyou.video.NewVideoDBService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import stubserver.PlatformServer;

import static com.solvodex.lingyou.TestSupport.waitFor;
import static com.solvodex.lingyou.TestSupport.waitForRequest;
import static org.junit.Assert.assertEquals;

/** 我的直播回放：已发布的回放来自 getUserPlayBackList，本地视频来自本机保存的记录，两页都画出各行 */
@RunWith(RobolectricTestRunner.class)
public class PlayBackListTest {

    @After
    public void tearDown() {
        TestSupport.signOut();
        // 测试不销毁页面，而页面缓存是静态的：清掉，下一个测试才新建页面
        BackListFragmentFactory.clearCaches();
    }

    /** 等页面 page 的列表有 count 行，返回画出的第 position 行 */
    private static View row(final HnPlayBack2Activity a, final Class<?> page, final int count, int position) throws Exception {
        // The lookup is repeated on every poll, because the fragment and its view may not exist
        // yet when waiting starts.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                RecyclerView list = list(a, page);
                return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() == count;
            }
        });
        return TestSupport.row(list(a, page), position);
    }

    private static RecyclerView list(HnPlayBack2Activity a, Class<?> page) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            // Returns the first attached instance of the page class whose view exists. It yields
            // null until that page has been created.
            if (page.isInstance(f) && f.getView() != null) {
                return (RecyclerView) f.getView().findViewById(R.id.comm_recycler_view);
            }
        }
        return null;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void publishedAndLocalRecordingsAreListed() throws Exception {
        PlatformServer server = TestSupport.server("77");
        server.answer("/app/1/getUserPlayBackList", "{\"c\":1,\"m\":\"\",\"d\":{\"page\":1,\"next\":1,\"items\":["
                + "{\"id\":\"1\",\"classname\":\"美食\",\"livetitle\":\"小吃街\",\"watch_num\":\"12\",\"recommend\":1,\"statusname\":\"已通过\",\"addr\":\"成都\"},"
                + "{\"id\":\"2\",\"classname\":\"风景\",\"livetitle\":\"湖边\",\"watch_num\":\"5\",\"recommend\":0,\"statusname\":\"审核中\",\"addr\":\"\"}]}}");
        // Two local records, keys a and b, saved under user 77 so that the local page for this
        // user lists both.
        for (String key : new String[]{"a", "b"}) {
            LocalVideoBean bean = new LocalVideoBean();
            bean.setKey(key);
            bean.setTitle("本地" + key);
            bean.setSubject("风景");
            bean.setFilePath("/sdcard/" + key + ".mp4");
            bean.setCurrentId("77");
            NewVideoDBService.getInstance(RuntimeEnvironment.getApplication()).save(bean);
        }
        HnPlayBack2Activity a = TestSupport.start(HnPlayBack2Activity.class,
                TestSupport.intent(HnPlayBack2Activity.class).putExtra(Constants.Intent.USER_ID, "77"));
        // The user id from the intent extra is sent as uid.
        assertEquals("77", waitForRequest(server, "/app/1/getUserPlayBackList").params.get("uid"));
        // Row 1 is the second published item. Its title combines classname and livetitle as
        // "#classname# livetitle", giving "#风景# 湖边", and its status shows statusname verbatim.
        View published = row(a, PublicVideoListFragment.class, 2, 1);
        assertEquals("#风景# 湖边", text(published, R.id.tv_live_room_title));
        assertEquals("审核中", text(published, R.id.tv_back_check_status));

        // Clicking the local tab title switches the pager to LocalVideoListFragment.
        TestSupport.click(a, R.id.ll_local_video_title_root);
        // The second saved record, key b, is titled "#subject# title", that is "#风景# 本地b".
        assertEquals("#风景# 本地b", text(row(a, LocalVideoListFragment.class, 2, 1), R.id.tv_live_room_title));
    }

    @Test
    public void aLaterPageThatFailedIsAskedForAgain() throws Exception {
        PlatformServer server = TestSupport.server("77");
        // One item with page 1 and next 2, so an upward drag asks for page 2.
        server.answer("/app/1/getUserPlayBackList", "{\"c\":1,\"m\":\"\",\"d\":{\"page\":1,\"next\":2,\"items\":["
                + "{\"id\":\"1\",\"classname\":\"美食\",\"livetitle\":\"小吃街\",\"watch_num\":\"12\",\"recommend\":1,\"statusname\":\"已通过\",\"addr\":\"\"}]}}");
        HnPlayBack2Activity a = TestSupport.start(HnPlayBack2Activity.class,
                TestSupport.intent(HnPlayBack2Activity.class).putExtra(Constants.Intent.USER_ID, "77"));
        row(a, PublicVideoListFragment.class, 1, 0);
        // The RecyclerView's direct parent is the swipe layout that receives the drag.
        final HnSwipeRefreshLayout pull = (HnSwipeRefreshLayout) ((View) list(a, PublicVideoListFragment.class).getParent());
        for (int i = 0; i < 2; i++) {
            // 替身没有答案：第 2 页加载失败，下次上拉还要第 2 页
            server.reset();
            // Down at y=400, then move and up at y=100: an upward drag of 300 pixels on the swipe
            // layout, which starts the load of the next page.
            pull.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 400, 0));
            pull.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, 10, 100, 0));
            pull.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 10, 100, 0));
            // Both rounds must ask for page 2: a failed page does not advance the page counter.
            assertEquals("2", waitForRequest(server, "/app/1/getUserPlayBackList").params.get("page"));
            // Waiting for refreshing to end keeps the next round's drag from arriving while the
            // failed load is still in progress.
            waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return !pull.isRefreshing();
                }
            });
        }
    }
}

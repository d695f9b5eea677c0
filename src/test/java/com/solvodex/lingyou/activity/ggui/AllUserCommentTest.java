/*
 * Checks the guide comment screens against a stub server answering GET_COMMENT_LIST. The open
 * helper starts AllUserCommentActivity with guide extras and asserts the first request is page 1
 * for that guide. The tests cover rows with guide replies and the reply button, the empty tip when
 * there are no comments, and paging. Paging runs on both UserCommentActivity and
 * AllUserCommentActivity, and the footer load must append page 2 after page 1.
 */
package com.solvodex.lingyou.activity.ggui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.solvodex.lingyou.R;
import com.solvodex.lingyou.TestSupport;
import com.ab.view.pullview.AbPullToRefreshView;
import com.solvodex.lingyou.activity.ggui.activity.AllUserCommentActivity;
import com.solvodex.lingyou.activity.ggui.activity.UserCommentActivity;
import com.solvodex.lingyou.activity.ggui.activity.UserCommentDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import stubserver.PlatformServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** 导游的评价（GET_COMMENT_LIST），从导游介绍页打开。 */
@RunWith(RobolectricTestRunner.class)
public class AllUserCommentTest {

    /**
     * Both the wait and the checks run before the activity is returned, so callers know page 1 for
     * this guideId has been requested.
     */
    private static Activity open(PlatformServer server, String guideId) throws Exception {
        Intent intent = new Intent().putExtra("guideId", guideId).putExtra("guideName", "王导");
        Activity activity = Robolectric.buildActivity(AllUserCommentActivity.class, intent).setup().get();
        PlatformServer.Recorded r = TestSupport.waitForRequest(server, "GET_COMMENT_LIST");
        assertEquals(guideId, r.params.get("userId"));
        assertEquals("1", r.params.get("pageNo"));
        return activity;
    }

    @Test
    public void commentsWithRepliesAreShownAndTheGuideCanAnswer() throws Exception {
        PlatformServer server = TestSupport.server("u1");
        // The first comment has type "2" and one guide reply. The second has type "1" and an empty
        // reply list.
        server.answer("GET_COMMENT_LIST", "{\"retCode\":\"0\",\"totalCount\":1,\"currentPageNo\":1,\"totalPageNo\":1,"
                + "\"result\":[{\"id\":\"c1\",\"nickname\":\"游客甲\",\"type\":\"2\",\"title\":\"\",\"createTime\":\"2026-05-01\","
                + "\"score\":4.5,\"commentContent\":\"很好\",\"commentGuideList\":[{\"content\":\"谢谢\"}]},"
                + "{\"id\":\"c2\",\"nickname\":\"游客乙\",\"type\":\"1\",\"title\":\"\",\"createTime\":\"2026-05-02\","
                + "\"score\":5,\"commentContent\":\"专业\",\"commentGuideList\":[]}]}");
        final Activity activity = open(server, "u1"); // 登录的导游看自己的评价
        final ListView list = (ListView) activity.findViewById(R.id.showUserCommentList);
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The adapter may still be null while the answer is pending, so the check tests
                // for null before counting rows.
                return list.getAdapter() != null && list.getAdapter().getCount() == 2;
            }
        });
        View row = TestSupport.row(list, 0);
        assertEquals("游客甲", ((TextView) row.findViewById(R.id.username)).getText().toString());
        // type "2" is shown as the module name "线路".
        assertEquals("线路", ((TextView) row.findViewById(R.id.moudle_name)).getText().toString());
        assertEquals("很好", ((TextView) row.findViewById(R.id.comment_content)).getText().toString());
        ListView replies = (ListView) row.findViewById(R.id.guideCommentListView);
        // The nested reply list gets one row from the first comment's commentGuideList.
        assertEquals(1, replies.getAdapter().getCount());
        assertEquals("专业", ((TextView) TestSupport.row(list, 1).findViewById(R.id.comment_content)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.nodata_tip).getVisibility());

        // The reply button on the first row opens UserCommentDialog and passes that comment's id
        // under "comtId".
        row.findViewById(R.id.returnButton).performClick();
        Intent reply = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserCommentDialog.class.getName(), reply.getComponent().getClassName());
        assertEquals("c1", reply.getStringExtra("comtId"));
    }

    @Test
    public void noCommentsShowsTheTip() throws Exception {
        PlatformServer server = TestSupport.server("u1");
        // An empty result with totalPageNo 0 is the no-data case.
        server.answer("GET_COMMENT_LIST", "{\"retCode\":\"0\",\"totalCount\":0,\"currentPageNo\":1,\"totalPageNo\":0,\"result\":[]}");
        final Activity activity = open(server, "g7");
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.findViewById(R.id.nodata_tip).getVisibility() == View.VISIBLE;
            }
        });
        // When there is no data, the pull-to-refresh view is hidden and only the tip shows.
        assertEquals(View.GONE, activity.findViewById(R.id.pullview_date).getVisibility());
    }

    /** 导游的点评页和全部评价页：上拉加载第 2 页后，第 1 页的评论仍在列表里，两页一起显示。 */
    @Test
    public void loadingTheNextPageKeepsTheEarlierComments() throws Exception {
        // Both screens run the same steps, each with a fresh server and a fresh activity.
        for (Class<? extends Activity> screen : java.util.Arrays.asList(UserCommentActivity.class, AllUserCommentActivity.class)) {
            PlatformServer server = TestSupport.server("u1");
            server.answer("GET_COMMENT_LIST", "{\"retCode\":\"0\",\"totalCount\":2,\"currentPageNo\":1,\"totalPageNo\":2,"
                    + "\"result\":[{\"id\":\"c1\",\"nickname\":\"游客甲\",\"type\":\"1\",\"createTime\":\"2026-05-01\","
                    + "\"score\":4,\"commentContent\":\"很好\",\"commentGuideList\":[]}]}");
            Activity activity = Robolectric.buildActivity(screen, new Intent().putExtra("guideId", "g7")
                    .putExtra("guideName", "王导").putExtra("commmentCount", "2")).setup().get();
            ListView list = (ListView) activity.findViewById(R.id.showUserCommentList);
            // After page 1 the list has one row, c1.
            TestSupport.waitAdapter(list, 1);

            // The path is answered again before the footer load, so the next request gets the
            // page-2 body.
            server.answer("GET_COMMENT_LIST", "{\"retCode\":\"0\",\"totalCount\":2,\"currentPageNo\":2,\"totalPageNo\":2,"
                    + "\"result\":[{\"id\":\"c2\",\"nickname\":\"游客乙\",\"type\":\"1\",\"createTime\":\"2026-05-02\","
                    + "\"score\":5,\"commentContent\":\"专业\",\"commentGuideList\":[]}]}");
            ((AbPullToRefreshView.OnFooterLoadListener) activity)
                    .onFooterLoad((AbPullToRefreshView) activity.findViewById(R.id.pullview_date));
            // Two rows rather than one show that page 2 was appended, not used in place of page 1.
            TestSupport.waitAdapter(list, 2);
            // The footer load must ask for pageNo 2.
            assertEquals("2", server.last("GET_COMMENT_LIST").params.get("pageNo"));
            // Page 1's row stays first, and page 2's row follows it.
            assertEquals("很好", ((TextView) TestSupport.row(list, 0).findViewById(R.id.comment_content)).getText().toString());
            assertEquals("专业", ((TextView) TestSupport.row(list, 1).findViewById(R.id.comment_content)).getText().toString());
        }
    }
}

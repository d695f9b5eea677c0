/*
 * Opens the rank screen once with a user id extra and once without. With the id, the level request
 * must carry it as uid, and the address from the reply must be the page the web view loads.
 * Without it, the web view is hidden and the level endpoint is never called.
 */
package com.solvodex.lingyou.live;

import android.view.View;
import android.webkit.WebView;

import com.solvodex.lingyou.R;
import com.solvodex.lingyou.TestSupport;
import com.solvodex.lingyou.live.common.Constants;
import com.solvodex.lingyou.live.widget.HnWebViewWithProgress;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import stubserver.PlatformServer;

import static com.solvodex.lingyou.TestSupport.waitFor;
import static com.solvodex.lingyou.TestSupport.waitForRequest;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** 我的等级：按用户 id 取等级页地址并在网页中打开；没有用户 id 时显示出错，不请求 */
@RunWith(RobolectricTestRunner.class)
public class RankTest {

    @Test
    public void levelPageOfTheUserOpens() throws Exception {
        PlatformServer server = TestSupport.server();
        // The reply's address is built from server.url(), so the loaded URL can be compared
        // exactly further down.
        server.answer("/app/1/level", "{\"c\":1,\"m\":\"\",\"d\":\"" + server.url() + "/h5/level.html\"}");
        HnMyRankActivity a = TestSupport.start(HnMyRankActivity.class,
                TestSupport.intent(HnMyRankActivity.class).putExtra(Constants.Intent.USER_ID, "42"));
        // The "42" from the USER_ID extra must be sent as uid.
        assertEquals("42", waitForRequest(server, "/app/1/level").params.get("uid"));
        final WebView page = ((HnWebViewWithProgress) a.findViewById(R.id.detail_webview)).getWebView();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The page loads only after the level reply is handled, so this waits for any
                // loaded URL before comparing it.
                return shadowOf(page).getLastLoadedUrl() != null;
            }
        });
        assertEquals(server.url() + "/h5/level.html", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void withoutUserShowsTheErrorPanel() {
        PlatformServer server = TestSupport.server();
        HnMyRankActivity a = TestSupport.start(HnMyRankActivity.class, TestSupport.intent(HnMyRankActivity.class));
        // GONE on the web view container is how the error state is detected here.
        assertEquals(View.GONE, a.findViewById(R.id.detail_webview).getVisibility());
        // A null from last means no level request was recorded at all.
        assertNull(server.last("/app/1/level"));
    }
}

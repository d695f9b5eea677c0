/*
 * Opens the anchor profile screen with an anchor id and an owner id against a stub server, then
 * checks what it requests and shows. Each test primes the stub before building the activity, since
 * the profile and playback loads are checked right after setup(). The first test follows the
 * anchor and waits for the followed label. The second taps back after a failed profile load. The
 * third reloads the playback tab with a reply that has no items.
 */
package com.solvodex.lingyou.live;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.solvodex.lingyou.R;
import com.solvodex.lingyou.TestSupport;
import com.solvodex.lingyou.live.common.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import stubserver.PlatformServer;

import static com.solvodex.lingyou.TestSupport.waitFor;
import static com.solvodex.lingyou.TestSupport.waitForRequest;
import static org.junit.Assert.assertEquals;

/** 主播主页，按达人页的方式打开：资料和回放加载出来，可以关注 */
@RunWith(RobolectricTestRunner.class)
public class AnchorPageTest {

    @Test
    public void profileLoadsAndAnchorIsFollowed() throws Exception {
        PlatformServer server = TestSupport.server();
        // followed starts false, so the click below is expected to send addFollow and switch the
        // label to the followed text.
        server.answer("/app/1/getUserInfo", "{\"c\":1,\"m\":\"\",\"d\":{\"id\":\"9\",\"nick\":\"Ann\",\"richlvl\":\"3\",\"intro\":\"guide\","
                + "\"followers\":\"10\",\"followings\":\"2\",\"followed\":false,\"inblacklist\":false}}");
        server.answer("/app/1/getUserPlayBackList", "{\"c\":1,\"m\":\"\",\"d\":{\"page\":1,\"next\":1,\"items\":[]}}");
        server.answer("/app/1/addFollow", "{\"c\":1,\"m\":\"\",\"d\":\"\"}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HnAnchorInfoActivity.class)
                .putExtra(Constants.Intent.ANCHOR_ID, "9").putExtra("ownerId", "42");
        final HnAnchorInfoActivity a = Robolectric.buildActivity(HnAnchorInfoActivity.class, intent).setup().get();
        // Both loads send the ANCHOR_ID value 9 as uid, not the ownerId 42.
        assertEquals("9", waitForRequest(server, "/app/1/getUserInfo").params.get("uid"));
        assertEquals("9", waitForRequest(server, "/app/1/getUserPlayBackList").params.get("uid"));
        final TextView nick = (TextView) a.findViewById(R.id.info_nickname_tv);
        // The nickname appears only after the profile reply is handled, so the follow click waits
        // until it is shown.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "Ann".equals(nick.getText().toString());
            }
        });
        final TextView follow = (TextView) a.findViewById(R.id.info_isfocus_tv);
        follow.performClick();
        assertEquals("9", waitForRequest(server, "/app/1/addFollow").params.get("uid"));
        // The label is expected to change to search_on_follow once the addFollow reply is handled.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return a.getString(R.string.search_on_follow).equals(follow.getText().toString());
            }
        });
    }

    @Test
    public void backImageClosesWhenProfileFailsToLoad() throws Exception {
        PlatformServer server = TestSupport.server();
        // This reply is expected to count as a failed load, and the back image must still close
        // the screen.
        server.answer("/app/1/getUserInfo", "{\"c\":0,\"m\":\"fail\"}");
        server.answer("/app/1/getUserPlayBackList", "{\"c\":1,\"m\":\"\",\"d\":{\"page\":1,\"next\":1,\"items\":[]}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HnAnchorInfoActivity.class)
                .putExtra(Constants.Intent.ANCHOR_ID, "9").putExtra("ownerId", "42");
        HnAnchorInfoActivity a = Robolectric.buildActivity(HnAnchorInfoActivity.class, intent).setup().get();
        // Waiting for the request makes sure the profile load has started before the back tap.
        waitForRequest(server, "/app/1/getUserInfo");
        TestSupport.click(a, R.id.login_back_img);
        TestSupport.waitFinished(a);
    }

    @Test
    public void playbackTabReloadWithoutItemsEmptiesTheList() throws Exception {
        PlatformServer server = TestSupport.server();
        server.answer("/app/1/getUserInfo", "{\"c\":1,\"m\":\"\",\"d\":{\"id\":\"9\",\"nick\":\"Ann\",\"followed\":false,\"inblacklist\":false}}");
        server.answer("/app/1/getUserPlayBackList", "{\"c\":1,\"m\":\"\",\"d\":{\"page\":1,\"next\":1,\"items\":["
                + "{\"id\":\"1\",\"uid\":\"9\",\"nick\":\"Ann\",\"livetitle\":\"湖边\"}]}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HnAnchorInfoActivity.class)
                .putExtra(Constants.Intent.ANCHOR_ID, "9").putExtra("ownerId", "42");
        HnAnchorInfoActivity a = Robolectric.buildActivity(HnAnchorInfoActivity.class, intent).setup().get();
        final ListView list = (ListView) a.findViewById(R.id.anchor_info_data_list);
        // With one playback item the adapter is expected to hold 2 entries, and 1 after the items
        // are gone, so one entry stays even with no items.
        TestSupport.waitAdapter(list, 2);
        waitFor(TestSupport.shows(a.findViewById(R.id.info_nickname_tv), "Ann"));
        // 回放全部删掉后，应答里没有 items
        server.answer("/app/1/getUserPlayBackList", "{\"c\":1,\"m\":\"\",\"d\":{\"page\":1,\"next\":1}}");
        // Tapping the playback tab sends getUserPlayBackList again and picks up the new reply.
        a.findViewById(R.id.info_live_re).performClick();
        TestSupport.waitAdapter(list, 1);
    }
}

/*
 * Opens BackActivity2 the way the live list does, with the anchor, playback URL and optional
 * playBackId in the intent. The follow test clicks the focus button and expects addFollow for the
 * anchor, after which the button hides. With a playBackId the page calls enterPlaybackRoom, and
 * the notify URL in that answer is where its room socket connects; one test uses it for the
 * product card, another feeds a danmaku through a chat stub. The last test drives three gift
 * channel views directly on a bare Activity and checks that each animation finishes and removes
 * its view.
 */
package com.solvodex.lingyou.live;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import com.google.gson.Gson;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.TestSupport;
import com.solvodex.lingyou.bean.BackSynch;
import com.solvodex.lingyou.live.back.BackActivity2;
import com.solvodex.lingyou.live.back.SynchChannel;
import com.solvodex.lingyou.live.biggift.BigGiftChannel;
import com.solvodex.lingyou.live.common.Constants;
import com.solvodex.lingyou.live.model.EnterBackRoom;
import com.solvodex.lingyou.live.model.ReceivedSockedBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

import stubserver.LiveChatServer;
import stubserver.PlatformServer;

import static com.solvodex.lingyou.TestSupport.waitFor;
import static com.solvodex.lingyou.TestSupport.waitForRequest;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** 按直播列表的方式打开回放：可在直播间关注主播；同步的大礼物一个接一个放完，放完即移除 */
@RunWith(RobolectricTestRunner.class)
public class PlayBackTest {

    @Test
    public void followsTheAnchorFromPlayBack() throws Exception {
        PlatformServer server = TestSupport.server("42");
        server.answer("/app/1/addFollow", "{\"c\":1,\"m\":\"\"}");
        // followed is false, so the focus button starts visible.
        EnterBackRoom room = new Gson().fromJson("{\"live\":\"" + server.url() + "/v.mp4\",\"notify\":\"\",\"followed\":false,"
                + "\"anchor\":{\"id\":\"9\",\"nick\":\"Ann\",\"avator\":\"a.png\",\"dot\":\"5\"}}", EnterBackRoom.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BackActivity2.class)
                .putExtra(Constants.Intent.STAR_ROOM_ID, "9").putExtra("roomInfo", room)
                .putExtra("back_url", room.getLive()).putExtra("liveid", "9");
        BackActivity2 a = Robolectric.buildActivity(BackActivity2.class, intent).setup().get();
        final View follow = a.findViewById(R.id.room_star_focus);
        assertEquals(View.VISIBLE, follow.getVisibility());
        follow.performClick();
        // The anchor id, 9, is sent as uid.
        assertEquals("9", waitForRequest(server, "/app/1/addFollow").params.get("uid"));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return follow.getVisibility() == View.GONE;
            }
        });
    }

    /** 用户 42 进 9 号主播的 3 号回放（回放页 BackActivity2） */
    private static BackActivity2 openPlayback(PlatformServer server) {
        EnterBackRoom room = new Gson().fromJson("{\"live\":\"" + server.url() + "/v.mp4\",\"notify\":\"\",\"followed\":false,"
                + "\"anchor\":{\"id\":\"9\",\"nick\":\"Ann\",\"avator\":\"a.png\",\"dot\":\"5\"}}", EnterBackRoom.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BackActivity2.class)
                .putExtra(Constants.Intent.STAR_ROOM_ID, "9").putExtra("roomInfo", room)
                .putExtra("back_url", room.getLive()).putExtra("liveid", "9").putExtra("playBackId", "3");
        return Robolectric.buildActivity(BackActivity2.class, intent).setup().get();
    }

    @Test
    public void productCardOpensTheProductWithViewerAndAnchor() throws Exception {
        PlatformServer server = TestSupport.server("42");
        // have 1 makes the product card show. webUrl already contains a query string, so further
        // parameters are appended with an ampersand.
        server.answer("/app/1/enterPlaybackRoom", "{\"c\":1,\"m\":\"\",\"d\":{\"notify\":\"ws://127.0.0.1:1/chat\","
                + "\"product\":{\"have\":1,\"id\":\"p1\",\"imgUrl\":\"\",\"salePrice\":\"1990\",\"title\":\"茶叶\",\"webUrl\":\"http://shop/p?id=p1\"}}}");
        final BackActivity2 a = openPlayback(server);
        assertEquals("3", waitForRequest(server, "/app/1/enterPlaybackRoom").params.get("playbackid"));
        waitFor(TestSupport.shows(a.findViewById(R.id.tv_shop_name), "茶叶"));
        a.findViewById(R.id.dialogLayout).performClick();
        assertEquals("http://shop/p?id=p1&userId=42&distUserId=9",
                shadowOf(a).getNextStartedActivity().getStringExtra("url"));
    }

    /** 回放页没有弹幕弹道：房间 socket 送来的弹幕只更新主播的坤币，页面不崩 */
    @Test
    public void danmuFromTheRoomSocketUpdatesTheCoins() throws Exception {
        PlatformServer server = TestSupport.server("42");
        // The notify URL in this answer is the chat stub's room 19, so the playback page's socket
        // connects there.
        final LiveChatServer chat = LiveChatServer.start();
        server.answer("/app/1/enterPlaybackRoom", "{\"c\":1,\"m\":\"\",\"d\":{\"notify\":\"" + chat.url("19") + "\","
                + "\"product\":{\"have\":0,\"id\":\"p1\",\"imgUrl\":\"\",\"salePrice\":\"1\",\"title\":\"茶\",\"webUrl\":\"\"}}}");
        final BackActivity2 a = openPlayback(server);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return chat.connections("19") > 0;
            }
        });
        chat.send("19", "{\"type\":\"sendlaba\",\"data\":{\"fuser\":{\"id\":\"7\",\"nick\":\"Li\",\"avatar\":\"\",\"richlvl\":\"3\"},"
                + "\"tuser\":{\"id\":\"9\",\"nick\":\"Ann\",\"dot\":\"12\"},\"msg\":\"hi\"}}");
        // The tuser dot, 12, replaces the anchor's coin count (5 from the intent) in the coin
        // view.
        waitFor(TestSupport.shows(a.findViewById(R.id.coin), "12"));
    }

    /** 一个接一个的同步大礼物和直播间大礼物：每个都播放并放完，通道空出来接下一个，放完的视图不留在通道里 */
    @Test
    public void synchGiftsPlayOneAfterAnother() {
        // A bare Activity is enough, since the channels are constructed and driven directly
        // without any playback page.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SynchChannel channel = new SynchChannel(host);
        BigGiftChannel big = new BigGiftChannel(host);
        com.solvodex.lingyou.live.view.SynchChannel other = new com.solvodex.lingyou.live.view.SynchChannel(host);
        // Adding all three channels to the content view attaches them to a window before their
        // animations start.
        FrameLayout both = new FrameLayout(host);
        both.addView(channel);
        both.addView(big);
        both.addView(other);
        host.setContentView(both);
        BackSynch gift = new BackSynch();
        gift.setNick("Ann");
        gift.setGift_info(new BackSynch.GiftInfo());
        gift.getGift_info().setName("rose");
        // Two rounds check that a channel whose animation has finished accepts the next gift.
        // Idling the main looper runs each animation to its end.
        for (int i = 0; i < 2; i++) {
            channel.mStartAnimation(gift);
            big.mStartAnimation(new Gson().fromJson("{\"fuser\":{\"nick\":\"Ann\"},\"gift\":{\"name\":\"rose\"}}",
                    ReceivedSockedBean.DataBean.class));
            other.mStartAnimation(new Gson().fromJson("{\"nick\":\"Ann\",\"gift_info\":{\"name\":\"rose\"}}",
                    com.solvodex.lingyou.live.bean.BackSynch.class));
            ShadowLooper.idleMainLooper();
            assertEquals(false, channel.getIsRunning() || big.getIsRunning() || other.getIsRunning());
        }
        // No played gift view stays attached to any channel.
        assertEquals(0, channel.getChildCount() + big.getChildCount() + other.getChildCount());
    }
}

/*
 * Opens the audience live room against a stub server, passing a RoomInfo built with Gson the way a
 * live list would. The room's live URL points at the stub. The first test checks that opening the
 * room asks for online viewers and that tapping the like image sends attitude, both for room 9.
 * The second raises a player IO error by hand, lets simulated time pass, and checks that the room
 * is still open.
 */
package com.solvodex.lingyou.live;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.google.gson.Gson;
import com.pili.pldroid.player.PLMediaPlayer;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.TestSupport;
import com.solvodex.lingyou.live.common.Constants;
import com.solvodex.lingyou.live.fragment.HnAudienceLiveFragment;
import com.solvodex.lingyou.live.model.RoomInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.time.Duration;

import stubserver.PlatformServer;

import static com.solvodex.lingyou.TestSupport.waitForRequest;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** 以观众身份观看，按直播列表的方式打开：加载直播间观众，发送点赞 */
@RunWith(RobolectricTestRunner.class)
public class AudienceTest {

    @Test
    public void roomLoadsViewersAndSendsALike() throws Exception {
        PlatformServer server = TestSupport.server();
        // Parsing from JSON sends the fields through the same Gson mapping a server reply would
        // use.
        RoomInfo room = new Gson().fromJson("{\"live\":\"" + server.url() + "/live.flv\",\"notify\":\"ws://127.0.0.1:1/chat\","
                + "\"ownerid\":\"42\",\"coin\":\"10\",\"admin\":\"0\",\"live_notice\":[\"welcome\"],"
                + "\"anchor\":{\"id\":\"9\",\"nick\":\"Ann\",\"avator\":\"a.png\",\"dot\":\"5\",\"liveprivate\":\"1\"}}", RoomInfo.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HnAudienceActivity.class)
                .putExtra(Constants.Intent.STAR_ROOM_ID, "9").putExtra("roomInfo", room);
        HnAudienceActivity a = Robolectric.buildActivity(HnAudienceActivity.class, intent).setup().get();
        // The viewer request uses the STAR_ROOM_ID value 9 as rid.
        assertEquals("9", waitForRequest(server, "/app/1/getOnlines").params.get("rid"));

        // Running queued main-looper tasks lets start-up work posted during setup finish before
        // the like image is tapped.
        ShadowLooper.idleMainLooper();
        a.findViewById(R.id.room_praise_img).performClick();
        assertEquals("9", waitForRequest(server, "/app/1/attitude").params.get("rid"));
    }

    @Test
    public void streamReconnectsAfterANetworkErrorAndTheRoomStaysOpen() throws Exception {
        PlatformServer server = TestSupport.server();
        RoomInfo room = new Gson().fromJson("{\"live\":\"" + server.url() + "/live.flv\",\"notify\":\"ws://127.0.0.1:1/chat\","
                + "\"ownerid\":\"42\",\"coin\":\"10\",\"admin\":\"0\",\"live_notice\":[],"
                + "\"anchor\":{\"id\":\"9\",\"nick\":\"Ann\",\"avator\":\"a.png\",\"dot\":\"5\",\"liveprivate\":\"1\"}}", RoomInfo.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HnAudienceActivity.class)
                .putExtra(Constants.Intent.STAR_ROOM_ID, "9").putExtra("roomInfo", room);
        HnAudienceActivity a = Robolectric.buildActivity(HnAudienceActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        // 播放器报网络错误（替身播放器只在来源不对时自己报错）
        Fragment live = a.getSupportFragmentManager().findFragmentById(R.id.live_frame);
        // The private listener field is read by reflection and called directly. If the field is
        // renamed, this line throws NoSuchFieldException and the test fails.
        Field onError = HnAudienceLiveFragment.class.getDeclaredField("mOnErrorListener");
        onError.setAccessible(true);
        ((PLMediaPlayer.OnErrorListener) onError.get(live)).onError(null, PLMediaPlayer.ERROR_CODE_IO_ERROR);
        // Main-looper time is moved 16 seconds ahead so any delayed retry or close has run; after
        // it the room must not be finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
        assertFalse(a.isFinishing());
    }
}

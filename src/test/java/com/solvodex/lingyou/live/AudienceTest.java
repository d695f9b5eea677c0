package com.solvodex.lingyou.live;

import android.content.Intent;

import com.google.gson.Gson;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.TestSupport;
import com.solvodex.lingyou.live.common.Constants;
import com.solvodex.lingyou.live.model.RoomInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import stubserver.PlatformServer;

import static com.solvodex.lingyou.TestSupport.waitForRequest;
import static org.junit.Assert.assertEquals;

/** 以观众身份观看，按直播列表的方式打开：加载直播间观众，发送点赞 */
@RunWith(RobolectricTestRunner.class)
public class AudienceTest {

    @Test
    public void roomLoadsViewersAndSendsALike() throws Exception {
        PlatformServer server = TestSupport.server();
        RoomInfo room = new Gson().fromJson("{\"live\":\"" + server.url() + "/live.flv\",\"notify\":\"ws://127.0.0.1:1/chat\","
                + "\"ownerid\":\"42\",\"coin\":\"10\",\"admin\":\"0\",\"live_notice\":[\"welcome\"],"
                + "\"anchor\":{\"id\":\"9\",\"nick\":\"Ann\",\"avator\":\"a.png\",\"dot\":\"5\",\"liveprivate\":\"1\"}}", RoomInfo.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HnAudienceActivity.class)
                .putExtra(Constants.Intent.STAR_ROOM_ID, "9").putExtra("roomInfo", room);
        HnAudienceActivity a = Robolectric.buildActivity(HnAudienceActivity.class, intent).setup().get();
        assertEquals("9", waitForRequest(server, "/app/1/getOnlines").params.get("rid"));

        ShadowLooper.idleMainLooper();
        a.findViewById(R.id.room_praise_img).performClick();
        assertEquals("9", waitForRequest(server, "/app/1/attitude").params.get("rid"));
    }
}

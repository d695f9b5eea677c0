package com.solvodex.lingyou.live;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.DialogFragment;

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

import java.util.concurrent.Callable;

import stubserver.PlatformServer;

import static com.solvodex.lingyou.TestSupport.waitFor;
import static com.solvodex.lingyou.TestSupport.waitForRequest;
import static org.junit.Assert.assertEquals;

/** 直播间管理员从直播间打开用户卡片，先禁言再踢出该用户 */
@RunWith(RobolectricTestRunner.class)
public class KickGagTest {

    @Test
    public void adminGagsAndKicksFromTheUserCard() throws Exception {
        PlatformServer server = TestSupport.server("42");
        server.answer("/app/1/enterroom", "{\"c\":1,\"m\":\"\",\"d\":{}}");
        server.answer("/app/1/getRoomUserInfo", "{\"c\":1,\"m\":\"\",\"d\":{\"id\":\"7\",\"nick\":\"Bob\",\"avatar\":\"b.png\","
                + "\"richlvl\":\"2\",\"followers\":\"0\",\"followings\":\"0\",\"received\":\"3\",\"send\":\"1\",\"isfollow\":false,\"isadmin\":false}}");
        server.answer("/app/1/addMute", "{\"c\":1,\"m\":\"\"}");
        server.answer("/app/1/addKick", "{\"c\":1,\"m\":\"\"}");
        RoomInfo room = new Gson().fromJson("{\"live\":\"" + server.url() + "/live.flv\",\"notify\":\"ws://127.0.0.1:1/chat\","
                + "\"ownerid\":\"42\",\"coin\":\"20\",\"admin\":\"1\",\"live_notice\":[],"
                + "\"anchor\":{\"id\":\"9\",\"nick\":\"Ann\",\"avator\":\"a.png\",\"dot\":\"5\",\"liveprivate\":\"1\"}}", RoomInfo.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HnAudienceActivity.class)
                .putExtra(Constants.Intent.STAR_ROOM_ID, "9").putExtra("roomInfo", room);
        final HnAudienceActivity a = Robolectric.buildActivity(HnAudienceActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        a.findViewById(R.id.room_header_img).performClick();
        waitForRequest(server, "/app/1/getRoomUserInfo");
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return a.getSupportFragmentManager().findFragmentByTag("detail") != null;
            }
        });
        Dialog card = ((DialogFragment) a.getSupportFragmentManager().findFragmentByTag("detail")).getDialog();
        card.findViewById(R.id.gag).performClick();
        PlatformServer.Recorded gag = waitForRequest(server, "/app/1/addMute");
        assertEquals("7", gag.params.get("uid"));
        assertEquals("9", gag.params.get("rid"));

        ShadowLooper.idleMainLooper();
        card.findViewById(R.id.klickout).performClick();
        assertEquals("7", waitForRequest(server, "/app/1/addKick").params.get("uid"));
    }
}

/*
 * Opens a user card from HnAudienceActivity and checks which actions it offers, depending on the
 * viewer's admin flag in RoomInfo and on whose card it is. An admin then mutes and kicks the shown
 * user. openCard creates a fresh stub server for 42 on every call, enters anchor 9's room and taps
 * the header image. Once getRoomUserInfo was requested and a "detail" fragment exists, it returns
 * that fragment's dialog. The user shown on the card comes from the server answer, not from what
 * was tapped, so one room setup serves viewer, self and other-user cases.
 */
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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** 直播间管理员从直播间打开用户卡片，先禁言再踢出该用户；普通观众看主播的卡片时没有禁言、踢出 */
@RunWith(RobolectricTestRunner.class)
public class KickGagTest {

    /**
     * Assigned by openCard, so a test can add answers and read recorded requests after the card is
     * open.
     */
    private PlatformServer server;

    /** 以 admin（"1" 房管，"0" 普通观众）进入主播 9 的直播间，点主播头像，打开服务器给的用户 userId 的卡片 */
    private Dialog openCard(String admin, String userId) throws Exception {
        server = TestSupport.server("42");
        server.answer("/app/1/enterroom", "{\"c\":1,\"m\":\"\",\"d\":{}}");
        // The answered id decides whose card this is. Passing 42, the viewer's own id, gives the
        // self case.
        server.answer("/app/1/getRoomUserInfo", "{\"c\":1,\"m\":\"\",\"d\":{\"id\":\"" + userId + "\",\"nick\":\"Bob\",\"avatar\":\"b.png\","
                + "\"richlvl\":\"2\",\"followers\":\"0\",\"followings\":\"0\",\"received\":\"3\",\"send\":\"1\",\"isfollow\":false,\"isadmin\":false}}");
        RoomInfo room = new Gson().fromJson("{\"live\":\"" + server.url() + "/live.flv\",\"notify\":\"ws://127.0.0.1:1/chat\","
                + "\"ownerid\":\"42\",\"coin\":\"20\",\"admin\":\"" + admin + "\",\"live_notice\":[],"
                + "\"anchor\":{\"id\":\"9\",\"nick\":\"Ann\",\"avator\":\"a.png\",\"dot\":\"5\",\"liveprivate\":\"1\"}}", RoomInfo.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HnAudienceActivity.class)
                .putExtra(Constants.Intent.STAR_ROOM_ID, "9").putExtra("roomInfo", room);
        final HnAudienceActivity a = Robolectric.buildActivity(HnAudienceActivity.class, intent).setup().get();
        // Drains setup work before the header tap, so the room is ready to handle the click.
        ShadowLooper.idleMainLooper();
        a.findViewById(R.id.room_header_img).performClick();
        waitForRequest(server, "/app/1/getRoomUserInfo");
        // The request alone does not mean the card is shown, so the test also waits for the
        // "detail" fragment.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return a.getSupportFragmentManager().findFragmentByTag("detail") != null;
            }
        });
        return ((DialogFragment) a.getSupportFragmentManager().findFragmentByTag("detail")).getDialog();
    }

    @Test
    public void plainViewerSeesNoGagOrKickOnTheAnchorsCard() throws Exception {
        // As a plain viewer (admin "0") looking at user 9, report is shown, but gag and kick-out
        // are not.
        Dialog card = openCard("0", "9");
        assertTrue(card.findViewById(R.id.room_report_tv).isShown());
        assertFalse(card.findViewById(R.id.gag).isShown());
        assertFalse(card.findViewById(R.id.klickout).isShown());
    }

    @Test
    public void ownCardOffersNoActionOnOneself() throws Exception {
        // Card user 42 is the viewer, so neither report nor follow may be shown, while the
        // homepage link is.
        Dialog card = openCard("0", "42");
        assertFalse(card.findViewById(R.id.room_report_tv).isShown() || card.findViewById(R.id.tv_isfollowed).isShown());
        assertTrue(card.findViewById(R.id.room_homepage_tv).isShown());
    }

    @Test
    public void adminGagsAndKicksFromTheUserCard() throws Exception {
        Dialog card = openCard("1", "7");
        server.answer("/app/1/addMute", "{\"c\":1,\"m\":\"\"}");
        server.answer("/app/1/addKick", "{\"c\":1,\"m\":\"\"}");
        // With admin "1" and user 7, both actions must be visible before either is tapped.
        assertTrue(card.findViewById(R.id.gag).isShown() && card.findViewById(R.id.klickout).isShown());
        card.findViewById(R.id.gag).performClick();
        PlatformServer.Recorded gag = waitForRequest(server, "/app/1/addMute");
        assertEquals("7", gag.params.get("uid"));
        // rid 9 is the room id from the intent's STAR_ROOM_ID.
        assertEquals("9", gag.params.get("rid"));

        // Handles the mute answer before the kick tap, so the second action starts from a settled
        // card.
        ShadowLooper.idleMainLooper();
        card.findViewById(R.id.klickout).performClick();
        assertEquals("7", waitForRequest(server, "/app/1/addKick").params.get("uid"));
    }
}

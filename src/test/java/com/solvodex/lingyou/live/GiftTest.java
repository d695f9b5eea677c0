/*
 * Puts user 42 into anchor 9's room as an audience member, using a RoomInfo parsed from JSON, and
 * exercises the gift and red-packet dialogs against the stub server. enterRoom builds the activity
 * and drains the looper. openGifts adds gift, profile and send answers, taps the gift button and
 * returns the "gift" dialog once both requests were made and the pages show balance 20. The tests
 * cover refusing a gift above that balance, sending an affordable gift, sending the one guard
 * month offered, refusing a red packet beyond int range, and a second send before the first
 * answer.
 */
package com.solvodex.lingyou.live;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.widget.EditText;
import android.widget.GridView;

import com.google.gson.Gson;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.TestSupport;
import com.solvodex.lingyou.live.common.Constants;
import com.solvodex.lingyou.live.gift.GiftGridAdapter;
import com.solvodex.lingyou.live.model.RoomInfo;
import com.solvodex.lingyou.view.dialog.RedPacketDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import stubserver.PlatformServer;

import static com.solvodex.lingyou.TestSupport.waitFor;
import static com.solvodex.lingyou.TestSupport.waitForRequest;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** 观众直播间送礼：超过余额的礼物被拒绝，付得起的送出 */
@RunWith(RobolectricTestRunner.class)
public class GiftTest {

    /** 点当前页第 position 个礼物（ViewPager 可能重建各页） */
    private static void select(final Dialog dialog, final int position) throws Exception {
        // The click sits inside the condition, so each evaluation looks up the current grid and
        // clicks again. It holds once that grid's adapter reports position as selected.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                GridView grid = (GridView) dialog.findViewById(R.id.gift_grid_view);
                // The clicked view is null, and the id argument is simply the position.
                grid.performItemClick(null, position, position);
                return ((GiftGridAdapter) grid.getAdapter()).getSelectedPostion() == position;
            }
        });
    }

    /** 用户 42 以观众身份进 9 号直播间，房间给的余额是 coin */
    private static HnAudienceActivity enterRoom(PlatformServer server, String coin) {
        server.answer("/app/1/enterroom", "{\"c\":1,\"m\":\"\",\"d\":{}}");
        RoomInfo room = new Gson().fromJson("{\"live\":\"" + server.url() + "/live.flv\",\"notify\":\"ws://127.0.0.1:1/chat\","
                + "\"ownerid\":\"42\",\"coin\":\"" + coin + "\",\"admin\":\"0\",\"live_notice\":[],"
                + "\"anchor\":{\"id\":\"9\",\"nick\":\"Ann\",\"avator\":\"a.png\",\"dot\":\"5\",\"liveprivate\":\"1\"}}", RoomInfo.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HnAudienceActivity.class)
                .putExtra(Constants.Intent.STAR_ROOM_ID, "9").putExtra("roomInfo", room);
        HnAudienceActivity a = Robolectric.buildActivity(HnAudienceActivity.class, intent).setup().get();
        // Drains work posted during setup so the room is settled before the test taps anything.
        ShadowLooper.idleMainLooper();
        return a;
    }

    /** 进房间（房间给的余额 30），点礼物按钮，等礼物页和 getProfile 答的余额 20 显示出来（送礼按它判断）；gifts 是服务器给的礼物列表 */
    private static Dialog openGifts(PlatformServer server, String gifts) throws Exception {
        server.answer("/app/1/getProfile", "{\"c\":1,\"m\":\"\",\"d\":{\"coin\":\"20\"}}");
        server.answer("/app/1/getGifts", "{\"c\":1,\"m\":\"\",\"d\":[" + gifts + "]}");
        server.answer("/app/1/sendGift", "{\"c\":1,\"m\":\"\",\"d\":\"15\"}");
        HnAudienceActivity a = enterRoom(server, "30");
        a.findViewById(R.id.room_gift_img).performClick();
        waitForRequest(server, "/app/1/getGifts");
        waitForRequest(server, "/app/1/getProfile");
        // If no fragment is tagged "gift", the call on the null result throws and the test fails
        // here.
        final Dialog dialog = ((DialogFragment) a.getSupportFragmentManager().findFragmentByTag("gift")).getDialog();
        TestSupport.waitForGiftPages(dialog, "20");
        return dialog;
    }

    @Test
    public void giftIsCheckedAgainstBalanceAndSent() throws Exception {
        PlatformServer server = TestSupport.server("42");
        // 守护时长也答上，免得它的出错提示盖过余额不足的提示
        server.answer("/app/1/getGuardInfo", "{\"c\":1,\"m\":\"\",\"d\":{\"months\":[]}}");
        // Rose costs 5 and yacht costs 500 against the profile balance of 20, so exactly one of
        // them is affordable.
        Dialog dialog = openGifts(server, "{\"id\":\"1\",\"name\":\"rose\",\"consume\":\"5\",\"icon\":\"r.png\"},"
                + "{\"id\":\"2\",\"name\":\"yacht\",\"consume\":\"500\",\"icon\":\"y.png\"}");
        // 第 0 个是红包，其后按顺序是礼物
        select(dialog, 2);
        // Position 2 is the yacht at 500. Sending it must show the balance-not-enough toast and
        // record no sendGift.
        dialog.findViewById(R.id.bt_send).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(dialog.getContext().getString(R.string.live_gift_bal_not_enough), ShadowToast.getTextOfLatestToast());
        assertNull(server.last("/app/1/sendGift"));

        // Position 1 is the rose at 5. Its request carries gift id 1 and room id 9 from the
        // intent.
        select(dialog, 1);
        dialog.findViewById(R.id.bt_send).performClick();
        PlatformServer.Recorded sent = waitForRequest(server, "/app/1/sendGift");
        assertEquals("1", sent.params.get("gid"));
        assertEquals("9", sent.params.get("rid"));
    }

    /** 守护页列出服务器给的守护时长，选中一个即按它开通守护 */
    @Test
    public void guardMonthFromTheServerIsChosenAndSent() throws Exception {
        PlatformServer server = TestSupport.server("42");
        server.answer("/app/1/getGuardInfo", "{\"c\":1,\"m\":\"\",\"d\":{\"months\":[{\"icon\":\"g.png\",\"month\":3,\"price\":10}]}}");
        server.answer("/app/1/sendGuard", "{\"c\":1,\"m\":\"\",\"d\":{\"coin\":\"10\",\"guardlvl\":1}}");
        // The guard answer offers only month 3 at price 10, so sending the first guard option must
        // post month 3.
        TestSupport.sendFirstGuard(openGifts(server, "{\"id\":\"1\",\"name\":\"rose\",\"consume\":\"5\",\"icon\":\"r.png\"}"));
        assertEquals("3", waitForRequest(server, "/app/1/sendGuard").params.get("month"));
    }

    /** 红包金额超出 int 范围时按余额不足拒绝, 不崩溃 */
    @Test
    public void redPacketAboveIntRangeIsRefusedAsOverBalance() throws Exception {
        PlatformServer server = TestSupport.server("42");
        HnAudienceActivity a = enterRoom(server, "500");
        // The red-packet dialog is shown directly through its factory, not from the gift dialog.
        RedPacketDialog.newInstance("9", "500").show(a.getSupportFragmentManager(), "redPacket");
        ShadowLooper.idleMainLooper();
        Dialog dialog = ((DialogFragment) a.getSupportFragmentManager().findFragmentByTag("redPacket")).getDialog();
        ((EditText) dialog.findViewById(R.id.luckymoney_money)).setText("3000000000");
        ((EditText) dialog.findViewById(R.id.luckymoney_number)).setText("10");
        // 3000000000 is larger than Integer.MAX_VALUE, 2147483647. The expected result is the same
        // over-balance toast, with no sendLuckMoney request.
        dialog.findViewById(R.id.luckymoney_ensure).performClick();
        assertEquals("您的余额不足，请充值后再进行发红包操作！", ShadowToast.getTextOfLatestToast());
        assertNull(server.last("/app/1/sendLuckMoney"));
    }

    /** 送出礼物后、应答回来前点连送倒计时：不崩溃，再送一个 */
    @Test
    public void countdownTapBeforeTheFirstAnswerSendsAgain() throws Exception {
        final PlatformServer server = TestSupport.server("42");
        Dialog dialog = openGifts(server, "{\"id\":\"1\",\"name\":\"rose\",\"consume\":\"5\",\"icon\":\"r.png\"}");
        select(dialog, 1);
        dialog.findViewById(R.id.bt_send).performClick();
        // 不转主循环：第一次送礼的应答还没处理
        TestSupport.enableClicks();
        // The countdown tap follows the first send with no looper turn in between.
        dialog.findViewById(R.id.fl_count_down).performClick();
        // Success means the server has counted two sendGift requests.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return TestSupport.count(server, "/app/1/sendGift") == 2;
            }
        });
    }
}

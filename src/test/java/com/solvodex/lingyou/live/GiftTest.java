package com.solvodex.lingyou.live;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.TestSupport;
import com.solvodex.lingyou.live.common.Constants;
import com.solvodex.lingyou.live.gift.GiftGridAdapter;
import com.solvodex.lingyou.live.model.RoomInfo;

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
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                GridView grid = (GridView) dialog.findViewById(R.id.gift_grid_view);
                grid.performItemClick(null, position, position);
                return ((GiftGridAdapter) grid.getAdapter()).getSelectedPostion() == position;
            }
        });
    }

    @Test
    public void giftIsCheckedAgainstBalanceAndSent() throws Exception {
        PlatformServer server = TestSupport.server("42");
        server.answer("/app/1/getProfile", "{\"c\":1,\"m\":\"\",\"d\":{\"coin\":\"20\"}}");
        server.answer("/app/1/getGifts", "{\"c\":1,\"m\":\"\",\"d\":[{\"id\":\"1\",\"name\":\"rose\",\"consume\":\"5\",\"icon\":\"r.png\"},"
                + "{\"id\":\"2\",\"name\":\"yacht\",\"consume\":\"500\",\"icon\":\"y.png\"}]}");
        server.answer("/app/1/sendGift", "{\"c\":1,\"m\":\"\",\"d\":\"15\"}");
        server.answer("/app/1/enterroom", "{\"c\":1,\"m\":\"\",\"d\":{}}");
        RoomInfo room = new Gson().fromJson("{\"live\":\"" + server.url() + "/live.flv\",\"notify\":\"ws://127.0.0.1:1/chat\","
                + "\"ownerid\":\"42\",\"coin\":\"20\",\"admin\":\"0\",\"live_notice\":[],"
                + "\"anchor\":{\"id\":\"9\",\"nick\":\"Ann\",\"avator\":\"a.png\",\"dot\":\"5\",\"liveprivate\":\"1\"}}", RoomInfo.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HnAudienceActivity.class)
                .putExtra(Constants.Intent.STAR_ROOM_ID, "9").putExtra("roomInfo", room);
        final HnAudienceActivity a = Robolectric.buildActivity(HnAudienceActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        a.findViewById(R.id.room_gift_img).performClick();
        waitForRequest(server, "/app/1/getGifts");
        waitForRequest(server, "/app/1/getProfile");
        final Dialog dialog = ((DialogFragment) a.getSupportFragmentManager().findFragmentByTag("gift")).getDialog();
        final ViewPager pager = (ViewPager) dialog.findViewById(R.id.vp_gift);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                pager.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
                pager.layout(0, 0, 480, 800);
                return dialog.findViewById(R.id.gift_grid_view) != null;
            }
        });
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((TextView) dialog.findViewById(R.id.tv_Recharge_num)).getText().toString().startsWith("20");
            }
        });
        // 第 0 个是红包，其后按顺序是礼物
        select(dialog, 2);
        dialog.findViewById(R.id.bt_send).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(a.getString(R.string.live_gift_bal_not_enough), ShadowToast.getTextOfLatestToast());
        assertNull(server.last("/app/1/sendGift"));

        select(dialog, 1);
        dialog.findViewById(R.id.bt_send).performClick();
        PlatformServer.Recorded sent = waitForRequest(server, "/app/1/sendGift");
        assertEquals("1", sent.params.get("gid"));
        assertEquals("9", sent.params.get("rid"));
    }
}

/*
 * Each test gives a stub PlatformServer canned JSON per path and opens SmallVideoDetailActivity
 * with a video_id extra. It then checks the requests the server recorded and waits for the views
 * that the answers fill. The views change only after an answer is handled, so every view check
 * polls through waitFor. Views in the detail header are read through text(), which lays out the
 * comment list first. The cases are a loaded video that is then liked, a video the server refuses,
 * taps made when no details arrived, and the gift dialog's combo sending and guard purchase.
 */
package com.solvodex.lingyou.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.widget.GridView;
import android.view.View;
import android.widget.TextView;

import com.solvodex.lingyou.TestSupport;
import com.solvodex.lingyou.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.Callable;

import stubserver.PlatformServer;

import static com.solvodex.lingyou.TestSupport.waitFor;
import static com.solvodex.lingyou.TestSupport.waitForRequest;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** 从列表打开的小视频（extra video_id）：直播接口给出详情和评论，再点赞。 */
@RunWith(RobolectricTestRunner.class)
public class SmallVideoDetailTest {

    /**
     * setup() takes the activity through create, start and resume, so the detail and comment
     * requests go out while the activity is being built. The id reaches the activity only through
     * the "video_id" extra.
     */
    private static Activity open(String videoId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SmallVideoDetailActivity.class);
        intent.putExtra("video_id", videoId);
        return Robolectric.buildActivity(SmallVideoDetailActivity.class, intent).setup().get();
    }

    /** 详情头部是评论列表的一行，所以先给列表排版。 */
    private static String text(Activity a, int id) {
        View list = a.findViewById(R.id.rv_small_video_detail_comment_list);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        // The list is laid out again on every call, so text() can be polled inside waitFor while
        // the answers are still arriving. The cast assumes the id names a TextView.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @After
    public void signOut() {
        // Runs after each test, so the user signed in through TestSupport.server("u1") is not
        // carried into the next test.
        TestSupport.signOut();
    }

    @Test
    public void showsTheVideoAndItsCommentsAndLikesIt() throws Exception {
        PlatformServer server = TestSupport.server("u1");
        // videourl below points back at this server, so the video fetch gets a body from the stub
        // server.
        server.answer("/v42.mp4", "video");
        // Values to trace: zannum 7 becomes 8 after a like, dot 3 is the gift count, followed
        // false gives "+ 关注", and videoclassname with videotitle gives "#Travel# Lake".
        server.answer("/app/1/getVideoInfo", "{\"c\":1,\"m\":\"\",\"d\":{\"uid\":\"a9\",\"nick\":\"Lily\",\"dot\":3,"
                + "\"zannum\":7,\"followed\":false,\"createTimeName\":\"1h\",\"videoclassname\":\"Travel\","
                + "\"videotitle\":\"Lake\",\"videourl\":\"" + server.url() + "/v42.mp4\"}}");
        server.answer("/app/1/getVideoCommentList", "{\"c\":1,\"m\":\"\",\"d\":{\"items\":[{\"uid\":\"u2\",\"nick\":\"Tom\","
                + "\"content\":\"Nice\",\"createtimename\":\"now\"}],\"total\":1,\"pagetotal\":1}}");
        server.answer("/app/1/videoZan", "{\"c\":1,\"m\":\"ok\",\"d\":{}}");
        final Activity a = open("42");
        // The detail request must carry the id from the extra and the uid of the signed-in user.
        PlatformServer.Recorded info = waitForRequest(server, "/app/1/getVideoInfo");
        assertEquals("42", info.params.get("id"));
        assertEquals("u1", info.params.get("uid"));
        assertEquals("42", waitForRequest(server, "/app/1/getVideoCommentList").params.get("id"));
        // Both the comment count and the nickname are awaited, because the detail request and the
        // comment request may finish in either order. "评论(1)" comes from the single comment item.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(a, R.id.tv_small_video_detail_comment_num).equals("评论(1)")
                        && text(a, R.id.tv_small_video_detail_nickname).equals("Lily");
            }
        });
        assertEquals("#Travel# Lake", text(a, R.id.tv_small_video_detail_description));
        assertEquals("+ 关注", text(a, R.id.tv_small_video_detail_attention));
        assertEquals("3", text(a, R.id.tv_small_video_gift));

        // The like goes out as videoZan with the video id under "videoid", not "id".
        a.findViewById(R.id.rl_small_video_like).performClick();
        PlatformServer.Recorded like = waitForRequest(server, "/app/1/videoZan");
        assertEquals("42", like.params.get("videoid"));
        assertEquals("u1", like.params.get("uid"));
        // After the videoZan answer with c 1 is handled, the count shows zannum 7 plus one, which
        // is 8.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(a, R.id.tv_small_video_like).equals("8");
            }
        });
    }

    @Test
    public void aVideoTheServerRefusesShowsItsMessage() throws Exception {
        PlatformServer server = TestSupport.server();
        // c 0 marks a refusal, and the m text is shown as a toast.
        server.answer("/app/1/getVideoInfo", "{\"c\":0,\"m\":\"video removed\"}");
        open("43");
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.showedToast("video removed");
            }
        });
    }

    /** 详情没拿到（服务器拒绝）时点赞、点作者头像：不崩溃，也不打开作者主页。 */
    @Test
    public void likeAndAuthorTapBeforeTheDetailsDoNotCrash() throws Exception {
        PlatformServer server = TestSupport.server("u1");
        server.answer("/app/1/getVideoInfo", "{\"c\":0,\"m\":\"video removed\"}");
        server.answer("/app/1/videoZan", "{\"c\":1,\"m\":\"ok\",\"d\":{}}");
        final Activity a = open("44");
        // Waiting for the toast makes sure the refusal is handled before anything is tapped.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.showedToast("video removed");
            }
        });
        // With no details loaded, the like still sends the id taken from the extra.
        a.findViewById(R.id.rl_small_video_like).performClick();
        assertEquals("44", waitForRequest(server, "/app/1/videoZan").params.get("videoid"));
        // 点赞成功后按钮不再可点
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !a.findViewById(R.id.rl_small_video_like).isClickable();
            }
        });

        // The result is unused. This call only lays out the list, so the header portrait exists
        // before it is clicked. No author uid has been loaded, so the click starts no activity.
        text(a, R.id.tv_small_video_detail_nickname);
        a.findViewById(R.id.civ_small_video_detail_header_portrait).performClick();
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    /** 余额 20 打开 Lily 的视频，点礼物按钮，等礼物页和余额显示出来 */
    private static android.app.Dialog openGifts(PlatformServer server) throws Exception {
        // The detail holds only uid, nick and videourl. The balance comes from getProfile (coin
        // 20), and the gift list holds one rose that costs 5.
        server.answer("/app/1/getVideoInfo", "{\"c\":1,\"m\":\"\",\"d\":{\"uid\":\"a9\",\"nick\":\"Lily\",\"videourl\":\"x.mp4\"}}");
        server.answer("/app/1/getProfile", "{\"c\":1,\"m\":\"\",\"d\":{\"coin\":\"20\"}}");
        server.answer("/app/1/getGifts", "{\"c\":1,\"m\":\"\",\"d\":[{\"id\":\"1\",\"name\":\"rose\",\"consume\":\"5\",\"icon\":\"r.png\"}]}");
        final Activity a = open("45");
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(a, R.id.tv_small_video_detail_nickname).equals("Lily");
            }
        });
        // The gift button opens a DialogFragment tagged "gift". The test reads its dialog only
        // after getGifts has been recorded.
        a.findViewById(R.id.rl_small_video_gift).performClick();
        waitForRequest(server, "/app/1/getGifts");
        final android.app.Dialog dialog = ((DialogFragment) ((FragmentActivity) a).getSupportFragmentManager()
                .findFragmentByTag("gift")).getDialog();
        TestSupport.waitForGiftPages(dialog, "20");
        return dialog;
    }

    /** 连送礼物时超出余额的那一下被拒绝，倒计时结束仍一次送出付得起的个数 */
    @Test
    public void comboTapOverTheBalanceStillSendsTheGiftsThatFit() throws Exception {
        PlatformServer server = TestSupport.server("u1");
        server.answer("/app/1/sendGift", "{\"c\":1,\"m\":\"\",\"d\":\"0\"}");
        android.app.Dialog dialog = openGifts(server);
        ((GridView) dialog.findViewById(R.id.gift_grid_view)).performItemClick(null, 0, 0);
        TestSupport.enableClicks();
        // The first send is one rose, 5 of the 20.
        dialog.findViewById(R.id.bt_send).performClick();
        // 余额 20、每个 5：再点四下，第四下（共 25）超出
        for (int i = 0; i < 4; i++) {
            TestSupport.enableClicks();
            dialog.findViewById(R.id.fl_count_down).performClick();
        }
        // Moving the main looper 4 seconds ahead lets the combo countdown run out. Then one
        // sendGift goes out for all taps that fit: 4 × 5 = 20, while the fifth tap would make 25.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals("4", waitForRequest(server, "/app/1/sendGift").params.get("num"));
    }

    /** 礼物框的守护页列出服务器给的守护时长，选中一个即按它开通守护 */
    @Test
    public void guardMonthFromTheServerIsChosenAndSent() throws Exception {
        PlatformServer server = TestSupport.server("u1");
        // The server offers one guard option: 3 months for 10.
        server.answer("/app/1/getGuardInfo", "{\"c\":1,\"m\":\"\",\"d\":{\"months\":[{\"icon\":\"g.png\",\"month\":3,\"price\":10}]}}");
        server.answer("/app/1/sendGuard", "{\"c\":1,\"m\":\"\",\"d\":{\"coin\":\"10\",\"guardlvl\":1}}");
        TestSupport.sendFirstGuard(openGifts(server));
        // The month sent is the one the server listed, not a value built into the client.
        assertEquals("3", waitForRequest(server, "/app/1/sendGuard").params.get("month"));
    }
}

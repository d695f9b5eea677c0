/*
 * Drives the audience live room against a stub platform server and a stub chat server. setUp
 * points the enterroom answer at room JSON whose notify URL is the chat stub's room 9. openRoom
 * starts HnAudienceActivity with that room info and waits until the room holds a chat connection.
 * Each test then pushes typed JSON messages with chat.send and waits for the views to change.
 * Endpoints that the room calls in response to UI actions are answered before the room is opened.
 * The offline test goes through MainActivity's live list instead and checks that no enterroom
 * request is made.
 */
package com.solvodex.lingyou.live;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.solvodex.lingyou.MainActivity;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.TestSupport;
import com.solvodex.lingyou.fragment.main.LiveFragment2;
import com.solvodex.lingyou.fragment.main.MainPageFragmentAdapter;
import com.solvodex.lingyou.live.common.Constants;
import com.solvodex.lingyou.live.model.HotLiveItem;
import com.solvodex.lingyou.live.model.RoomInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import stubserver.LiveChatServer;
import stubserver.PlatformServer;

import static com.solvodex.lingyou.TestSupport.waitFor;
import static com.solvodex.lingyou.TestSupport.waitForRequest;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 直播间的聊天经聊天替身：交来的公聊、在线列表、礼物都显示出来，弹幕发出并飘过，红包可以抢，
 * 踢出本人或主播停播关闭直播间；
 * 直播页在没有网络时只提示检查网络。
 */
@RunWith(RobolectricTestRunner.class)
public class LiveChatTest {

    /**
     * Shared JSON fragment with the sender (fuser, id 7) and the anchor (tuser, id 9). It is
     * spliced directly after "data":{, so callers must add a leading comma before any further
     * fields, as every send below does.
     */
    private static final String USER = "\"fuser\":{\"id\":\"7\",\"nick\":\"小李\",\"avatar\":\"\",\"richlvl\":\"3\",\"coin\":\"0\"},"
            + "\"tuser\":{\"id\":\"9\",\"nick\":\"主播\",\"dot\":\"12\"}";

    private PlatformServer server;
    private LiveChatServer chat;
    /** enterroom 应答里的房间信息，notify 为聊天替身上的 9 号房间 */
    private String roomJson;

    @Before
    public void setUp() {
        // User id 42 is the same id used as ownerid in roomJson, as the second online entry, and
        // as the kicked tuser, so the kick targets the viewer.
        server = TestSupport.server("42");
        chat = LiveChatServer.start();
        // Runs before each test so that cached main-page state from an earlier test does not carry
        // over into the MainActivity built by tapFirstLive.
        MainPageFragmentAdapter.clearCaches();
        server.answer("/app/1/getRecommendList", "{\"c\":1,\"m\":\"\",\"d\":[]}");
        // Two live rows. tapFirstLive skips adapter entries that are not HotLiveItem to reach the
        // first of them.
        server.answer("/app/1/getLiveList", "{\"c\":1,\"m\":\"\",\"d\":{\"items\":["
                + "{\"id\":\"9\",\"nick\":\"主播\",\"avatar\":\"\",\"livelogo\":\"\",\"livetitle\":\"海边\",\"livestatus\":\"1\",\"liveonlines\":\"5\"},"
                + "{\"id\":\"8\",\"nick\":\"导游\",\"avatar\":\"\",\"livelogo\":\"\",\"livetitle\":\"古城\",\"livestatus\":\"1\",\"liveonlines\":\"3\"}]}}");
        // The live URL points at the platform stub and notify at chat room 9. openRoom parses this
        // same string, so the intent carries exactly the room that enterroom describes.
        roomJson = "{\"live\":\"" + server.url() + "/live.flv\",\"notify\":\"" + chat.url("9") + "\",\"ownerid\":\"42\",\"coin\":\"10\","
                + "\"admin\":\"0\",\"live_notice\":[],\"anchor\":{\"id\":\"9\",\"nick\":\"主播\",\"avator\":\"\",\"dot\":\"5\",\"liveprivate\":\"2\"}}";
        server.answer("/app/1/enterroom", "{\"c\":1,\"m\":\"\",\"d\":" + roomJson + "}");
    }

    @After
    public void tearDown() {
        TestSupport.signOut();
    }

    /**
     * Replaces the active network info on the shadow ConnectivityManager. Passing connected=false
     * sets it to null, so the app sees no active network; type is only used for the connected
     * case.
     */
    private static void network(int type, boolean connected) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(connected ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0,
                true, NetworkInfo.State.CONNECTED) : null);
    }

    /** 打开主页的直播页，点第一个主播那一行 */
    private void tapFirstLive() throws Exception {
        // setup() takes the activity through create, start and resume, so its pager and fragments
        // exist before the lookup below.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        ((ViewPager) main.findViewById(R.id.main_view_pager)).setCurrentItem(0);
        // If no LiveFragment2 is attached, live stays null and the getView call below fails with a
        // NullPointerException.
        LiveFragment2 live = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof LiveFragment2) {
                live = (LiveFragment2) f;
            }
        }
        final RecyclerView list = (RecyclerView) live.getView().findViewById(R.id.live_fragment_list);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Requires more than two adapter items, so the two live rows from setUp can be
                // reached even when other entries come first.
                return list.getAdapter() != null && list.getAdapter().getItemCount() > 2;
            }
        });
        BaseQuickAdapter adapter = (BaseQuickAdapter) list.getAdapter();
        // Linear scan from the top for the first HotLiveItem, so any header or recommend entries
        // placed before it are skipped.
        int row = 0;
        while (!(adapter.getItem(row) instanceof HotLiveItem)) {
            row++;
        }
        TestSupport.clickItem(list, row, null);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * The public message and the gift both land in the message list, while roomonlines only
     * updates the online count and audience row. That is why the list waits for exactly 2 entries.
     */
    @Test
    public void roomShowsWhatTheChatServerSendsAndAKickClosesIt() throws Exception {
        final HnAudienceActivity room = openRoom();

        chat.send("9", "{\"type\":\"sendpubmsg\",\"data\":{" + USER + ",\"msg\":\"你好\"}}");
        chat.send("9", "{\"type\":\"roomonlines\",\"data\":{\"count\":\"2\",\"onlines\":[{\"uid\":7,\"avatar\":\"\",\"guardlvl\":\"0\"},"
                + "{\"uid\":42,\"avatar\":\"\",\"guardlvl\":\"0\"}]}}");
        chat.send("9", "{\"type\":\"sendgift\",\"data\":{" + USER + ",\"num\":1,\"gift\":{\"gid\":\"3\",\"name\":\"玫瑰\",\"icon\":\"\"}}}");
        final ListView messages = (ListView) room.findViewById(R.id.lv_message);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Exactly 2 rows: one sendpubmsg row and one sendgift row. The roomonlines message
                // adds no row.
                return messages.getAdapter() != null && messages.getAdapter().getCount() == 2;
            }
        });
        // A public message renders as nick, a full-width colon, a space, then the text.
        assertEquals("小李： 你好", text(TestSupport.row(messages, 0), R.id.msg_content));
        assertTrue(text(TestSupport.row(messages, 1), R.id.msg_content).contains("玫瑰"));
        // The count string from roomonlines followed by the person suffix resource, here "2" plus
        // that string.
        assertEquals("2" + room.getString(R.string.person), ((TextView) room.findViewById(R.id.room_star_online)).getText().toString());
        RecyclerView audience = (RecyclerView) room.findViewById(R.id.room_star_online_recy);
        assertEquals(2, audience.getAdapter().getItemCount());
        assertTrue(TestSupport.row(audience, 1) != null);
        // The gift banner's second child shows nick, an ASCII colon and the gift name.
        assertEquals("小李: 玫瑰", ((TextView) ((ViewGroup) room.findViewById(R.id.gift1)).getChildAt(1)).getText().toString());

        // addkick whose tuser id 42 is the signed-in viewer. The room must close itself, which
        // waitFinished waits for.
        chat.send("9", "{\"type\":\"addkick\",\"data\":{\"fuser\":{\"id\":\"9\",\"nick\":\"主播\"},\"tuser\":{\"id\":\"42\",\"nick\":\"我\"}}}");
        TestSupport.waitFinished(room);
    }

    /** 用直播列表发出的 intent（房间号和 enterroom 应答的房间信息）直接打开 9 号直播间，等它连上聊天替身 */
    private HnAudienceActivity openRoom() throws Exception {
        // Gson builds the same RoomInfo the list would pass, so HnAudienceActivity can skip its
        // own enterroom call.
        RoomInfo info = new Gson().fromJson(roomJson, RoomInfo.class);
        HnAudienceActivity room = TestSupport.start(HnAudienceActivity.class, TestSupport.intent(HnAudienceActivity.class)
                .putExtra(Constants.Intent.STAR_ROOM_ID, "9").putExtra("roomInfo", info));
        // Tests call chat.send only after this, so the room has already subscribed to room 9 when
        // messages arrive.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return chat.connections("9") > 0;
            }
        });
        return room;
    }

    @Test
    public void danmakuIsSentAndTheOneTheServerSendsFlies() throws Exception {
        // Answered before the room opens, because the send click below issues this request.
        server.answer("/app/1/sendLaba", "{\"c\":1,\"m\":\"\"}");
        final HnAudienceActivity room = openRoom();
        TestSupport.click(room, R.id.room_notifi_img);
        ((ToggleButton) room.findViewById(R.id.message_talk_tb)).setChecked(true);
        TestSupport.type(room, R.id.message_input_et, "飘过");
        TestSupport.click(room, R.id.message_send_tv);
        PlatformServer.Recorded sent = waitForRequest(server, "/app/1/sendLaba");
        // The typed text travels as word and the room id from the intent as rid.
        assertEquals("飘过", sent.params.get("word"));
        assertEquals("9", sent.params.get("rid"));

        // 弹幕在一次主循环里就飞完，记下弹道上出现过的文字
        final List<String> flown = new ArrayList<>();
        ((ViewGroup) room.findViewById(R.id.danA)).setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                flown.add(((TextView) child).getText().toString());
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
            }
        });
        chat.send("9", "{\"type\":\"sendlaba\",\"data\":{" + USER + ",\"msg\":\"飘过\"}}");
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // A danmaku renders as nick, an ASCII colon, a space, then the message.
                return flown.contains("小李: 飘过");
            }
        });
    }

    @Test
    public void redPacketFromTheServerIsGrabbed() throws Exception {
        // isrob false with state 0 lets the lucky dialog offer grabbing. robMoney then answers
        // with 8 coins for the viewer and a taker list of two.
        server.answer("/app/1/isRob", "{\"c\":1,\"m\":\"\",\"d\":{\"isrob\":false,\"state\":\"0\"}}");
        server.answer("/app/1/robMoney", "{\"c\":1,\"m\":\"\",\"d\":{\"lmid\":\"66\",\"rob_money\":\"8\",\"list\":["
                + "{\"uid\":\"42\",\"rob_money\":\"8\"},{\"uid\":\"7\",\"rob_money\":\"2\"}]}}");
        final HnAudienceActivity room = openRoom();
        // The luckMoeny key is kept as spelled; its id 66 must come back as lmid in both requests
        // below.
        chat.send("9", "{\"type\":\"sendluckmoney\",\"data\":{" + USER + ",\"luckMoeny\":{\"id\":\"66\"}}}");
        final ListView messages = (ListView) room.findViewById(R.id.lv_message);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return messages.getAdapter() != null && messages.getAdapter().getCount() == 1;
            }
        });
        View row = TestSupport.row(messages, 0);
        assertEquals("小李", text(row, R.id.userNick));
        // Clicking the red-packet row first checks isRob with the packet id. Only after that does
        // the lucky dialog appear.
        messages.performItemClick(row, 0, 0);
        assertEquals("66", waitForRequest(server, "/app/1/isRob").params.get("lmid"));
        final Dialog lucky = dialog(room, "lucky");
        // The grab button in the lucky dialog sends robMoney and replaces the dialog with
        // luckySuccess.
        lucky.findViewById(R.id.receive_shang).performClick();
        assertEquals("66", waitForRequest(server, "/app/1/robMoney").params.get("lmid"));
        Dialog success = dialog(room, "luckySuccess");
        // rob_money from the robMoney answer, "8", is shown as the grabbed coins.
        assertEquals("8", text(success.getWindow().getDecorView(), R.id.success_coin));
        ListView takers = (ListView) success.findViewById(R.id.success_listview);
        // Row 1 is the second taker in the list, uid 7.
        assertEquals("7", text(TestSupport.row(takers, 1), android.R.id.text1));
    }

    /** 等到标签为 tag 的对话框显示出来 */
    private static Dialog dialog(final HnAudienceActivity room, final String tag) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Looks the fragment up again on every poll, because it is added asynchronously
                // and its dialog exists only after the fragment is shown.
                DialogFragment f = (DialogFragment) room.getSupportFragmentManager().findFragmentByTag(tag);
                return f != null && f.getDialog() != null && f.getDialog().isShowing();
            }
        });
        // A second lookup, safe because the wait above already proved the fragment is present and
        // showing.
        return ((DialogFragment) room.getSupportFragmentManager().findFragmentByTag(tag)).getDialog();
    }

    @Test
    public void anchorStopNoticeEndsTheRoom() throws Exception {
        HnAudienceActivity room = openRoom();
        chat.send("9", "{\"type\":\"stopLive\"}");
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The stop notice is a dialog; any dialog appearing is taken as the notice being
                // shown.
                return ShadowDialog.getLatestDialog() != null;
            }
        });
        // 提示停播 3 秒后关闭
        ShadowSystemClock.advanceBy(Duration.ofSeconds(3));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(room.isFinishing());
    }

    @Test
    public void withoutNetworkTheRowAsksToCheckTheSettings() throws Exception {
        // Type 0 is irrelevant here because the network is set to disconnected.
        network(0, false);
        tapFirstLive();
        assertEquals("请检查您的网络设置", ShadowToast.getTextOfLatestToast());
        // Being offline must stop the row click before enterroom is requested, not merely after it
        // fails.
        assertNull(server.last("/app/1/enterroom"));
    }
}

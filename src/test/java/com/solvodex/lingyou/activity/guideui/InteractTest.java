/*
 * Covers the guide's interaction screens against the recording platform server. These are the
 * countdown screen opened from the expert page and the broadcast it sends, and the detail pager
 * whose tabs each load GET_PUSH_DETAIL with their own msgType. They also include the reward detail
 * a tip row opens, the feedback screen whose tabs must keep their own replies, and paging on the
 * tip tab. Lists sit inside a ViewPager, so rows are looked up through the pager, and counts are
 * waited for because replies arrive later.
 */
package com.solvodex.lingyou.activity.guideui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.solvodex.lingyou.R;
import com.solvodex.lingyou.TestSupport;
import com.solvodex.lingyou.activity.meui.WSDRActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.concurrent.Callable;

import stubserver.PlatformServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** 带团互动：我是达人 → 带团互动（倒计时）→ 微广播；互动明细的列表 → 赏金详情。 */
@RunWith(RobolectricTestRunner.class)
public class InteractTest {

    @After
    public void tearDown() {
        TestSupport.signOut();
    }

    /**
     * Returns the text of the TextView with this id in the activity.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Waits until the view with this id shows exactly the given text, for values that change after
     * a reply or every second.
     */
    private static void waitText(final Activity a, final int id, final String text) throws Exception {
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(text(a, id));
            }
        });
    }

    @Test
    public void interactionCountsDownAndSendsABroadcast() throws Exception {
        PlatformServer server = TestSupport.server("u1");
        Activity wsdr = TestSupport.start(WSDRActivity.class, TestSupport.intent(WSDRActivity.class));
        // The interact tile on the expert page opens the countdown screen.
        wsdr.findViewById(R.id.firstfragmentguide_interact_relative).performClick();
        Intent open = shadowOf(wsdr).getNextStartedActivity();
        assertEquals(MyInteractActivity.class.getName(), open.getComponent().getClassName());

        // A leftTime of 3661 seconds is 1 hour, 1 minute and 1 second, shown as 01 : 01 : 01.
        server.answer("GET_INTERACTION", "{\"retCode\":\"0\",\"result\":{\"actiId\":\"a1\",\"actiTitle\":\"西湖一日游\","
                + "\"actiMemberNum\":\"3\",\"days\":\"1\",\"leftTime\":\"3661\"}}");
        Activity a = TestSupport.start(MyInteractActivity.class, open);
        assertEquals("u1", TestSupport.waitForRequest(server, "GET_INTERACTION").params.get("userId"));
        waitText(a, R.id.ing_line_tv, "西湖一日游");
        assertEquals("01 : 01 : 01", text(a, R.id.time_tv));
        // 每秒减一
        waitText(a, R.id.time_tv, "01 : 01 : 00");

        // The send button passes the member count on, so actiMemberNum 3 becomes the int extra
        // memberNum.
        a.findViewById(R.id.send_inform_btn).performClick();
        Intent send = shadowOf(a).getNextStartedActivity();
        assertEquals(SendInformActivity.class.getName(), send.getComponent().getClassName());
        assertEquals(3, send.getIntExtra("memberNum", 0));

        server.answer("PUSH_WXMSG", "{\"retCode\":\"0\",\"retMsg\":\"发送成功\"}");
        Activity s = TestSupport.start(SendInformActivity.class, send);
        TestSupport.type(s, R.id.inform_et, "九点在断桥集合");
        s.findViewById(R.id.send_btn).performClick();
        // Sending asks for confirmation first, and pressing the dialog's positive button lets the
        // request go.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the main-thread work the confirmation posts before the test waits for the request.
        shadowOf(Looper.getMainLooper()).idle();
        PlatformServer.Recorded r = TestSupport.waitForRequest(server, "PUSH_WXMSG");
        assertEquals("九点在断桥集合", r.params.get("msgContent"));
        assertEquals("a1", r.params.get("actiId"));
        // The server receives msgType 3 for this broadcast.
        assertEquals("3", r.params.get("msgType"));
    }

    @Test
    public void detailListsTheTipsAndATipOpensItsRewards() throws Exception {
        PlatformServer server = TestSupport.server("u1");
        server.answer("GET_PUSH_DETAIL", "{\"retCode\":\"0\",\"totalPageNo\":\"1\",\"currentPageNo\":\"1\",\"result\":["
                + "{\"actiId\":\"a1\",\"actiTitle\":\"西湖一日游\",\"createTime\":\"2016-05-01\",\"pushNum\":\"3\",\"msgContent\":\"集合\"},"
                + "{\"actiId\":\"a2\",\"actiTitle\":\"灵隐寺\",\"createTime\":\"2016-05-02\",\"pushNum\":\"5\",\"msgContent\":\"出发\"}]}");
        final Activity a = TestSupport.start(InteractDetailActivity.class, TestSupport.intent(InteractDetailActivity.class));
        TestSupport.waitForRequest(server, "GET_PUSH_DETAIL");
        // A one-element array lets the anonymous Callable store the list it finds, because
        // captured locals must be final.
        final ListView lists[] = new ListView[1];
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The list is looked up again through the pager on each poll, since it may not
                // exist until the pager has built its page.
                lists[0] = (ListView) a.findViewById(R.id.interact_vp).findViewById(R.id.interact_ListView);
                return lists[0].getCount() == 2;
            }
        });
        View row = TestSupport.row(lists[0], 1);
        // Each row puts the prefix 推送内容： in front of the msgContent.
        assertEquals("推送内容：出发", ((TextView) row.findViewById(R.id.content_tv)).getText().toString());

        // 切到微打赏，点第二行看赏金详情
        server.reset();
        server.answer("GET_PUSH_DETAIL", "{\"retCode\":\"0\",\"totalPageNo\":\"1\",\"currentPageNo\":\"1\",\"result\":["
                + "{\"actiId\":\"a1\",\"actiTitle\":\"西湖一日游\",\"createTime\":\"2016-05-01\",\"pushNum\":\"3\"},"
                + "{\"actiId\":\"a2\",\"actiTitle\":\"灵隐寺\",\"createTime\":\"2016-05-02\",\"pushNum\":\"5\"}]}");
        // The tip tab asks again with msgType 1. The server was reset, so this is the only request
        // recorded.
        a.findViewById(R.id.tip_Layout).performClick();
        assertEquals("1", TestSupport.waitForRequest(server, "GET_PUSH_DETAIL").params.get("msgType"));
        // The tip tab's list is in the pager's third child.
        final ListView tips = (ListView) ((android.support.v4.view.ViewPager) a.findViewById(R.id.interact_vp))
                .getChildAt(2).findViewById(R.id.interact_ListView);
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return tips.getCount() == 2;
            }
        });
        row = TestSupport.row(tips, 1);
        // The row shows the trip title after the prefix 出团行程：.
        assertEquals("出团行程：灵隐寺", ((TextView) row.findViewById(R.id.line_tv)).getText().toString());
        tips.performItemClick(row, 1, 1);
        Intent info = shadowOf(a).getNextStartedActivity();
        assertEquals(InteractInfoActivity.class.getName(), info.getComponent().getClassName());
        // The info intent carries which 2 and the tapped row's actiId, a2.
        assertEquals(2, info.getIntExtra("which", 0));
        assertEquals("a2", info.getStringExtra("actiId"));

        server.answer("GET_REWARD_DETAIL", "{\"retCode\":\"0\",\"result\":[]}");
        Activity i = TestSupport.start(InteractInfoActivity.class, info);
        // With which 2 the screen is titled 赏金详情, and it shows the tapped trip's title.
        assertEquals("赏金详情", text(i, R.id.title));
        assertEquals("灵隐寺", text(i, R.id.title_tv));
        assertEquals("a2", TestSupport.waitForRequest(server, "GET_REWARD_DETAIL").params.get("actiId"));
    }

    /** 行程反馈从微打赏页打开：评行程页卡也要能请求到自己的数据；请求未回就切走时，应答仍显示在发出它的页卡。 */
    @Test
    public void feedbackOpenedOnTheTipTabKeepsEachTabsOwnData() throws Exception {
        PlatformServer server = TestSupport.server("u1");
        // The cash value 1250 is in hundredths and appears as 赏金12.5元 on the tip tab.
        server.answer("GET_REWARD_DETAIL", "{\"retCode\":\"0\",\"result\":{\"actiTitle\":\"西湖一日游\",\"cash\":\"1250\","
                + "\"payNum\":\"2\",\"pushNum\":\"5\",\"readNum\":\"4\",\"cmtUserList\":[]}}");
        server.answer("GET_COMMENT_DETAIL", "{\"retCode\":\"0\",\"result\":{\"actiTitle\":\"西湖一日游\","
                + "\"payNum\":\"3\",\"pushNum\":\"6\",\"readNum\":\"5\",\"cmtUserList\":[]}}");
        // index 1 opens the screen on the tip tab, so the reward detail loads first.
        Activity a = TestSupport.start(RouteFBActivity.class, TestSupport.intent(RouteFBActivity.class)
                .putExtra("actiId", "a1").putExtra("actiTitle", "西湖一日游").putExtra("index", 1));
        View pager = a.findViewById(R.id.interact_vp);
        TestSupport.waitFor(TestSupport.shows(pager, "赏金12.5元"));

        // 切到评行程（发出请求），应答到达前又切回微打赏
        a.findViewById(R.id.comment_tv).performClick();
        // Switches back before the comment reply arrives; that reply must still land on the
        // comment tab.
        a.findViewById(R.id.tip_tv).performClick();
        assertEquals("a1", TestSupport.waitForRequest(server, "GET_COMMENT_DETAIL").params.get("actiId"));
        // pushNum 6 from the comment reply shows as 发送6人 even though the tip tab is the current
        // one.
        TestSupport.waitFor(TestSupport.shows(pager, "发送6人"));
        String shown = TestSupport.texts(pager);
        assertEquals(true, shown.contains("发送5人"));
        assertEquals(true, shown.contains("赏金12.5元"));
        // The reward detail was fetched only once, so switching back to the tip tab kept its
        // earlier reply rather than asking again.
        assertEquals(1, TestSupport.count(server, "GET_REWARD_DETAIL"));
    }

    /** 微打赏标签有第二页时，上拉按微打赏的类型请求第 2 页，并接在第一页之后。 */
    @Test
    public void tipTabLoadsItsSecondPage() throws Exception {
        PlatformServer server = TestSupport.server("u1");
        // A reply template for a two-page list: the first %s fills currentPageNo, and the second
        // fills the row's actiId suffix.
        String page = "{\"retCode\":\"0\",\"totalPageNo\":\"2\",\"currentPageNo\":\"%s\",\"result\":["
                + "{\"actiId\":\"a%s\",\"actiTitle\":\"西湖一日游\",\"createTime\":\"2016-05-01\",\"pushNum\":\"3\"}]}";
        server.answer("GET_PUSH_DETAIL", String.format(page, "1", "1"));
        final InteractDetailActivity a = TestSupport.start(InteractDetailActivity.class,
                TestSupport.intent(InteractDetailActivity.class));
        TestSupport.waitForRequest(server, "GET_PUSH_DETAIL");
        // Lets the first tab's reply settle before the server is reset.
        shadowOf(Looper.getMainLooper()).idle();

        server.reset();
        server.answer("GET_PUSH_DETAIL", String.format(page, "1", "1"));
        a.findViewById(R.id.tip_Layout).performClick();
        assertEquals("1", TestSupport.waitForRequest(server, "GET_PUSH_DETAIL").params.get("msgType"));
        final ListView tips = (ListView) ((android.support.v4.view.ViewPager) a.findViewById(R.id.interact_vp))
                .getChildAt(2).findViewById(R.id.interact_ListView);
        // One row is expected from page 1.
        TestSupport.waitAdapter(tips, 1);

        server.reset();
        server.answer("GET_PUSH_DETAIL", String.format(page, "2", "2"));
        // Calls the footer-load handler directly, with a null view in place of the pulled footer.
        a.onFooterLoad(null);
        PlatformServer.Recorded r = TestSupport.waitForRequest(server, "GET_PUSH_DETAIL");
        assertEquals("1", r.params.get("msgType"));
        // The next page is requested with the tip tab's msgType 1 and pageNo 2.
        assertEquals("2", r.params.get("pageNo"));
        // Page 2's row is appended after page 1's, making two.
        TestSupport.waitAdapter(tips, 2);
    }
}

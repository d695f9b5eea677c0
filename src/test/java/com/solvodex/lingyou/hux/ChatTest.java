/*
 * Exercises the chat screen under Robolectric. MainActivity.goChat builds the intent for a chat
 * tied to an order and a peer. ChatActivity shows and keeps sent messages, and its requirement
 * button opens ChatRequirementActivity for that chat's order. Several tests check that a chat's
 * state is not overwritten when a chat for another order is opened in between. FragmentFactory
 * caches the requirement page, so tests that use it clear the cache before opening and after
 * finishing. Every test but the last signs out at its end; the last signs out first, to test the
 * redirect.
 */
package com.solvodex.lingyou.hux;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.solvodex.lingyou.MainActivity;
import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.TestSupport;
import com.solvodex.lingyou.activity.requirements.ChatRequirementActivity;
import com.solvodex.lingyou.fragment.chat.FragmentFactory;
import com.solvodex.lingyou.fragment.chat.RequirementFragment;
import com.solvodex.lingyou.hux.ui.ChatActivity;
import com.solvodex.lingyou.wxapi.WXEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.Callable;

import stubserver.PlatformServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** 聊天：经环信替身收发，会话按对方或群分开保存，重新打开时再显示。 */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    /**
     * setup() drives the activity to resumed, so its views and click listeners exist when it
     * returns.
     */
    private static ChatActivity open(Intent intent) {
        return Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
    }

    /**
     * Types into the input box and presses send, the same path a user's tap takes.
     */
    private static void send(ChatActivity chat, String text) {
        TestSupport.type(chat, R.id.chat_input, text);
        chat.findViewById(R.id.chat_send).performClick();
    }

    /** 消息列表第 i 行显示的文字 */
    private static String row(ChatActivity chat, int i) {
        // Yields null when the list has no row i, which lets a test assert that a chat shows
        // nothing.
        TextView row = (TextView) TestSupport.row((ListView) chat.findViewById(R.id.chat_message_list), i);
        return row == null ? null : row.getText().toString();
    }

    /** 如 GroupsActivity 打开群聊 */
    private static Intent group(String id, String name) {
        // The title extra is what the header shows, as the group test checks with 西湖一日游.
        return TestSupport.intent(ChatActivity.class).putExtra("chatType", 2).putExtra("groupId", id).putExtra("title", name);
    }

    @Test
    public void chatsAboutAnOrderAndOpensItsRequirement() {
        TestSupport.server("u1");
        MyApplication.userName = "我";
        // Only create() is run, because goChat is called on the activity object and no visible
        // screen is needed.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).create().get();
        // Order N1 and peer u9 go into the intent; the header below is expected to show u9.
        main.goChat("N1", "u9");
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), started.getComponent().getClassName());

        ChatActivity chat = open(started);
        assertEquals("u9", ((TextView) chat.findViewById(R.id.chat_title)).getText().toString());
        send(chat, "你好");
        send(chat, "几点出发");
        // Each row is prefixed with MyApplication.userName, set to 我 above, so sent text reads 我:
        // 你好.
        assertEquals("我: 你好", row(chat, 0));
        assertEquals("我: 几点出发", row(chat, 1));

        chat.findViewById(R.id.chat_requirement).performClick();
        Intent requirement = shadowOf(chat).getNextStartedActivity();
        assertEquals(ChatRequirementActivity.class.getName(), requirement.getComponent().getClassName());
        // The order number must travel from goChat through ChatActivity into the requirement
        // intent.
        assertEquals("N1", requirement.getStringExtra("orderNo"));
        TestSupport.signOut();
    }

    /** 从第一个聊天又打开另一个订单的聊天，回到第一个：需求按钮仍打开第一个的订单 */
    @Test
    public void backInTheFirstChatItsRequirementIsItsOwnOrder() {
        TestSupport.server("u1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).create().get();
        main.goChat("N1", "u9");
        // Kept as a controller so its lifecycle can be driven step by step.
        ActivityController<ChatActivity> first = Robolectric.buildActivity(ChatActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        // Pausing and stopping puts the first chat in the background. A chat for N2 is then opened
        // and finished, and the first is brought back with restart, start and resume.
        first.pause().stop();
        main.goChat("N2", "u8");
        open(shadowOf(main).getNextStartedActivity()).finish();
        first.restart().start().resume();

        first.get().findViewById(R.id.chat_requirement).performClick();
        // If the order were held in state shared between chats, N2 would appear here; the test
        // requires N1.
        assertEquals("N1", shadowOf(first.get()).getNextStartedActivity().getStringExtra("orderNo"));
        TestSupport.signOut();
    }

    /** 需求页把“其他要求”清空后保存：服务器收到的也是空的，不是原来的要求 */
    @Test
    public void clearedOtherRequirementsAreSavedEmpty() throws Exception {
        final PlatformServer server = TestSupport.server("u1");
        ChatRequirementActivity requirement = openRequirement(server, "带老人");
        // Index 0 is the same lookup openRequirement waited on.
        RequirementFragment page = (RequirementFragment) FragmentFactory.getFragment(0);
        // The tripNotes from the stub's CHAT_ORDER reply reach the page's result.
        assertEquals("带老人", page.getResult().getTripNotes());

        // 从输入页带回空的要求
        page.onActivityResult(RequirementFragment.EIDT_OTHER_REQ, 1, new Intent().putExtra("result", ""));
        // The line above hands the page an empty result, as if the edit screen returned it. Saving
        // must then send an empty tripNotes instead of 带老人.
        requirement.findViewById(R.id.tv_save_requirement).performClick();
        assertEquals("", TestSupport.waitForRequest(server, "TRIP_CONFIRM").params.get("tripNotes"));
        // Clearing the cache keeps this page out of later tests.
        FragmentFactory.clearCaches();
        TestSupport.signOut();
    }

    /** 需求页开着时又打开另一个订单的聊天，回来保存：发出的仍是需求页自己的订单号 */
    @Test
    public void requirementSavedAfterAnotherChatKeepsItsOwnOrder() throws Exception {
        final PlatformServer server = TestSupport.server("u1");
        ChatRequirementActivity requirement = openRequirement(server, "");
        // A chat for order N2 is opened and finished while the requirement page stays open. The
        // save below must still send N1.
        open(TestSupport.intent(ChatActivity.class).putExtra("userId", "u8").putExtra("orderNo", "N2")).finish();
        requirement.findViewById(R.id.tv_save_requirement).performClick();
        assertEquals("N1", TestSupport.waitForRequest(server, "TRIP_CONFIRM").params.get("orderNo"));
        FragmentFactory.clearCaches();
        TestSupport.signOut();
    }

    @Test
    public void eachGroupKeepsItsOwnMessagesThroughTheChatService() {
        TestSupport.server("u1");
        MyApplication.userName = "我";
        // Reopening g1 must show its message and g2 must show none, so messages are expected to be
        // kept per group id.
        ChatActivity first = open(group("g1", "西湖一日游"));
        assertEquals("西湖一日游", ((TextView) first.findViewById(R.id.chat_title)).getText().toString());
        send(first, "集合了");
        assertEquals("我: 集合了", row(first, 0));

        // 重新打开同一个群，消息还在；另一个群没有
        assertEquals("我: 集合了", row(open(group("g1", "西湖一日游")), 0));
        assertNull(row(open(group("g2", "灵隐寺")), 0));
        TestSupport.signOut();
    }

    @Test
    public void aSignedOutUserIsSentToSignIn() {
        // A server with no user id followed by signOut leaves no signed-in user.
        TestSupport.server();
        TestSupport.signOut();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).create().get();
        // With nobody signed in, goChat is expected to start WXEntryActivity instead of a chat.
        main.goChat("", "88888888");
        assertEquals(WXEntryActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** 订单 N1 的需求页，带着给定的“其他要求”打开，等到需求取回 */
    private static ChatRequirementActivity openRequirement(PlatformServer server, String tripNotes) throws Exception {
        // The given tripNotes is put into the JSON as is, so it must contain no quote or
        // backslash.
        server.answer("CHAT_ORDER", "{\"retCode\":\"0\",\"result\":{\"orderNo\":\"N1\",\"startCity\":\"杭州\","
                + "\"endCity\":\"上海\",\"tripDate\":\"20260501\",\"tripDays\":\"2\",\"adult\":2,\"tags\":\"\","
                + "\"tripNotes\":\"" + tripNotes + "\",\"guideNeed\":\"0\",\"guideDate\":\"\",\"guideAmount\":0,\"preAmount\":\"0\"}}");
        // TRIP_CONFIRM is primed here so the save in either caller gets a reply.
        server.answer("TRIP_CONFIRM", "{\"retCode\":\"0\",\"result\":\"c1\"}");
        // Cleared before start so the page fetched below belongs to this activity, not to an
        // earlier test.
        FragmentFactory.clearCaches();
        ChatRequirementActivity requirement = TestSupport.start(ChatRequirementActivity.class,
                TestSupport.intent(ChatRequirementActivity.class).putExtra("orderNo", "N1"));
        final RequirementFragment page = (RequirementFragment) FragmentFactory.getFragment(0);
        // The page's result stays null until the order reply is handled, so this returns once the
        // order is loaded.
        TestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return page.getResult() != null;
            }
        });
        return requirement;
    }
}

package com.solvodex.lingyou.hux;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.solvodex.lingyou.MainActivity;
import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.TestSupport;
import com.solvodex.lingyou.activity.requirements.ChatRequirementActivity;
import com.solvodex.lingyou.hux.ui.ChatActivity;
import com.solvodex.lingyou.wxapi.WXEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** 聊天：经环信替身收发，会话按对方或群分开保存，重新打开时再显示。 */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    private static ChatActivity open(Intent intent) {
        return Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
    }

    private static void send(ChatActivity chat, String text) {
        TestSupport.type(chat, R.id.chat_input, text);
        chat.findViewById(R.id.chat_send).performClick();
    }

    /** 消息列表第 i 行显示的文字 */
    private static String row(ChatActivity chat, int i) {
        TextView row = (TextView) TestSupport.row((ListView) chat.findViewById(R.id.chat_message_list), i);
        return row == null ? null : row.getText().toString();
    }

    /** 如 GroupsActivity 打开群聊 */
    private static Intent group(String id, String name) {
        return TestSupport.intent(ChatActivity.class).putExtra("chatType", 2).putExtra("groupId", id).putExtra("title", name);
    }

    @Test
    public void chatsAboutAnOrderAndOpensItsRequirement() {
        TestSupport.server("u1");
        MyApplication.userName = "我";
        MainActivity main = Robolectric.buildActivity(MainActivity.class).create().get();
        main.goChat("N1", "u9");
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), started.getComponent().getClassName());

        ChatActivity chat = open(started);
        assertEquals("u9", ((TextView) chat.findViewById(R.id.chat_title)).getText().toString());
        send(chat, "你好");
        send(chat, "几点出发");
        assertEquals("我: 你好", row(chat, 0));
        assertEquals("我: 几点出发", row(chat, 1));

        chat.findViewById(R.id.chat_requirement).performClick();
        Intent requirement = shadowOf(chat).getNextStartedActivity();
        assertEquals(ChatRequirementActivity.class.getName(), requirement.getComponent().getClassName());
        assertEquals("N1", requirement.getStringExtra("orderNo"));
        TestSupport.signOut();
    }

    @Test
    public void eachGroupKeepsItsOwnMessagesThroughTheChatService() {
        TestSupport.server("u1");
        MyApplication.userName = "我";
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
        TestSupport.server();
        TestSupport.signOut();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).create().get();
        main.goChat("", "88888888");
        assertEquals(WXEntryActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}

package com.solvodex.lingyou.hux;

import android.content.Intent;
import android.widget.EditText;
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
import static org.robolectric.Shadows.shadowOf;

/** Chatting about an order, as the main page's MainActivity.goChat starts it. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    @Test
    public void chatsAboutAnOrderAndOpensItsRequirement() {
        TestSupport.server();
        MyApplication.userId = "u1";
        MyApplication.userName = "我";
        MainActivity main = Robolectric.buildActivity(MainActivity.class).create().get();
        main.goChat("N1", "u9");
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), started.getComponent().getClassName());

        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, started).setup().get();
        assertEquals("u9", ((TextView) chat.findViewById(R.id.chat_title)).getText().toString());
        ((EditText) chat.findViewById(R.id.chat_input)).setText("你好");
        chat.findViewById(R.id.chat_send).performClick();
        assertEquals("我: 你好", ((ListView) chat.findViewById(R.id.chat_message_list)).getAdapter().getItem(0));

        chat.findViewById(R.id.chat_requirement).performClick();
        Intent requirement = shadowOf(chat).getNextStartedActivity();
        assertEquals(ChatRequirementActivity.class.getName(), requirement.getComponent().getClassName());
        assertEquals("N1", requirement.getStringExtra("orderNo"));
    }

    @Test
    public void aSignedOutUserIsSentToSignIn() {
        TestSupport.server();
        MyApplication.userId = "";
        MainActivity main = Robolectric.buildActivity(MainActivity.class).create().get();
        main.goChat("", "88888888");
        assertEquals(WXEntryActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}

/*
 * Saves an avatar for partner g7 in the local UserDao and sends one chat message, then checks
 * ChatSingleSetActivity. The page shows the partner id and opens ShowBigImageActivity with the
 * saved avatar URL. Clearing history first starts the AlertDialog activity for confirmation. The
 * dialog is built from that Intent, its OK result is handed back with receiveResult, and a
 * reopened ChatActivity must show no message rows.
 */
package com.solvodex.lingyou.activity.msgui;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.solvodex.lingyou.R;
import com.solvodex.lingyou.TestSupport;
import com.solvodex.lingyou.activity.msgui.activity.AlertDialog;
import com.solvodex.lingyou.activity.msgui.activity.ChatSingleSetActivity;
import com.solvodex.lingyou.activity.msgui.activity.ShowBigImageActivity;
import com.solvodex.lingyou.activity.msgui.bean.User;
import com.solvodex.lingyou.activity.msgui.db.UserDao;
import com.solvodex.lingyou.hux.ui.ChatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 单聊设置：对方保存的头像，确认后清空聊天记录，聊天页不再显示。 */
@RunWith(RobolectricTestRunner.class)
public class ChatSingleSetTest {

    @Test
    public void savedPartnerIsShownAndClearingAsksFirst() {
        // 打开名片时保存了对方头像，和他聊过一句
        UserDao dao = new UserDao(RuntimeEnvironment.getApplication());
        dao.updateDataById("g7", "http://127.0.0.1/a.png");
        // 之后登录聊天时同步好友，把 g7 再存一次，头像仍在
        User g7 = new User();
        g7.setUsername("g7");
        dao.saveContactList(Collections.singletonList(g7));
        Activity chat = Robolectric.buildActivity(ChatActivity.class, new Intent().putExtra("userId", "g7")).setup().get();
        // The sent message creates history for the clear step to remove, so an empty list
        // afterwards means something was cleared.
        TestSupport.type(chat, R.id.chat_input, "在吗");
        chat.findViewById(R.id.chat_send).performClick();
        Activity activity = Robolectric.buildActivity(ChatSingleSetActivity.class,
                new Intent().putExtra("chatId", "g7")).setup().get();
        assertEquals("g7", ((TextView) activity.findViewById(R.id.tv_user_name)).getText().toString());

        activity.findViewById(R.id.btn_show_big_image).performClick();
        Intent big = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShowBigImageActivity.class.getName(), big.getComponent().getClassName());
        // The URL must be the one from updateDataById, showing that the later saveContactList did
        // not wipe it.
        assertEquals("http://127.0.0.1/a.png", big.getStringExtra("url"));

        activity.findViewById(R.id.btn_clear_history).performClick();
        Intent confirm = shadowOf(activity).getNextStartedActivity();
        assertEquals(AlertDialog.class.getName(), confirm.getComponent().getClassName());
        assertTrue(confirm.getBooleanExtra("cancel", false));

        // 确认页答确定：清空会话，页面留着；再打开聊天不显示记录
        Activity dialog = Robolectric.buildActivity(AlertDialog.class, confirm).setup().get();
        // The dialog's message must be the string resource asking whether to empty all chats.
        assertEquals(activity.getString(R.string.Whether_to_empty_all_chats),
                ((TextView) dialog.findViewById(R.id.alert_message)).getText().toString());
        dialog.findViewById(R.id.btn_ok).performClick();
        // Robolectric does not pass results between separately built activities, so the dialog's
        // result code and Intent are handed back by hand.
        shadowOf(activity).receiveResult(confirm, shadowOf(dialog).getResultCode(), shadowOf(dialog).getResultIntent());
        assertTrue(!activity.isFinishing());
        chat = Robolectric.buildActivity(ChatActivity.class, new Intent().putExtra("userId", "g7")).setup().get();
        // A null first row means the reopened chat has no messages for g7.
        assertNull(TestSupport.row((ListView) chat.findViewById(R.id.chat_message_list), 0));
    }
}

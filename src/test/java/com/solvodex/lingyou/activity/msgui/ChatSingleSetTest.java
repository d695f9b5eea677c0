package com.solvodex.lingyou.activity.msgui;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.solvodex.lingyou.R;
import com.solvodex.lingyou.activity.msgui.activity.AlertDialog;
import com.solvodex.lingyou.activity.msgui.activity.ChatSingleSetActivity;
import com.solvodex.lingyou.activity.msgui.activity.ShowBigImageActivity;
import com.solvodex.lingyou.activity.msgui.db.UserDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 单聊设置：对方保存的头像，确认后清空聊天记录。 */
@RunWith(RobolectricTestRunner.class)
public class ChatSingleSetTest {

    @Test
    public void savedPartnerIsShownAndClearingAsksFirst() {
        // 打开名片时保存了对方头像
        new UserDao(RuntimeEnvironment.getApplication()).updateDataById("g7", "http://127.0.0.1/a.png");
        Activity activity = Robolectric.buildActivity(ChatSingleSetActivity.class,
                new Intent().putExtra("chatId", "g7")).setup().get();
        assertEquals("g7", ((TextView) activity.findViewById(R.id.tv_user_name)).getText().toString());

        ((ChatSingleSetActivity) activity).showBigImage(null);
        Intent big = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShowBigImageActivity.class.getName(), big.getComponent().getClassName());
        assertEquals("http://127.0.0.1/a.png", big.getStringExtra("url"));

        ((ChatSingleSetActivity) activity).clearAllHistory(null);
        Intent confirm = shadowOf(activity).getNextStartedActivity();
        assertEquals(AlertDialog.class.getName(), confirm.getComponent().getClassName());
        assertTrue(confirm.getBooleanExtra("cancel", false));

        // 确认页答确定：清空会话，页面留着
        Activity dialog = Robolectric.buildActivity(AlertDialog.class, confirm).setup().get();
        assertEquals(activity.getString(R.string.Whether_to_empty_all_chats),
                ((TextView) dialog.findViewById(R.id.alert_message)).getText().toString());
        dialog.findViewById(R.id.btn_ok).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(dialog).getResultCode());
        shadowOf(activity).receiveResult(confirm, Activity.RESULT_OK, null);
        assertTrue(!activity.isFinishing());
    }
}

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

/** The settings of a one-to-one chat: the partner's saved avatar and clearing the history after a confirm. */
@RunWith(RobolectricTestRunner.class)
public class ChatSingleSetTest {

    @Test
    public void savedPartnerIsShownAndClearingAsksFirst() {
        // The user card saves the partner's avatar when it is opened.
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

        // The confirm screen answers OK; the activity then clears the conversation and stays.
        Activity dialog = Robolectric.buildActivity(AlertDialog.class, confirm).setup().get();
        assertEquals(activity.getString(R.string.Whether_to_empty_all_chats),
                ((TextView) dialog.findViewById(R.id.alert_message)).getText().toString());
        dialog.findViewById(R.id.btn_ok).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(dialog).getResultCode());
        shadowOf(activity).receiveResult(confirm, Activity.RESULT_OK, null);
        assertTrue(!activity.isFinishing());
    }
}

/*
 * Robolectric tests of the notification list and the tourist-notice editor. push() delivers
 * notices through the push receiver's broadcast and idles the main looper, so they are handled
 * before NotifyMessageActivity starts. The list is then checked for newest-first order and
 * narrowed by a type chosen from the title's popup. The notice editor receives its text as an
 * extra and returns the trimmed edit as its result.
 */
package com.solvodex.lingyou.activity.guideui;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.solvodex.lingyou.R;
import com.solvodex.lingyou.TestSupport;
import com.solvodex.lingyou.receiver.PushReceiverTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** 通知：通知列表按类型筛选；线路须知的编辑交回创建线路页。 */
@RunWith(RobolectricTestRunner.class)
public class NoticeTest {

    /** 推送服务展示一条 msgType 类型的通知 */
    private static void push(long id, String title, String msgType) {
        // PushReceiverTest.showed builds the broadcast carrying the id and a JSON body with title
        // and msgType. Idling the main looper delivers it before push returns.
        RuntimeEnvironment.getApplication().sendBroadcast(
                PushReceiverTest.showed(id, "{\"title\":\"" + title + "\",\"msgType\":\"" + msgType + "\"}"));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String cell(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void noticesListNewestFirstAndFilterByType() {
        push(1L, "收到打赏", "1");
        push(2L, "认证通过", "2");
        Activity a = TestSupport.start(NotifyMessageActivity.class, TestSupport.intent(NotifyMessageActivity.class));
        ListView list = (ListView) a.findViewById(R.id.notify_mListView);
        // Notice 2 was pushed last, so it sits on top.
        assertEquals("认证通过", cell(TestSupport.row(list, 0), R.id.tv_notify_message_title));
        assertEquals("收到打赏", cell(TestSupport.row(list, 1), R.id.tv_notify_message_title));

        a.findViewById(R.id.notify_titletextview).performClick();
        ListView types = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.pop_list);
        // Row 1 of the type popup sets the title to 打赏通知 and keeps only the notice with msgType 1.
        types.performItemClick(TestSupport.row(types, 1), 1, 1);
        assertEquals("打赏通知", ((TextView) a.findViewById(R.id.notify_titletextview)).getText().toString());
        assertEquals(1, list.getCount());
        assertEquals("收到打赏", cell(TestSupport.row(list, 0), R.id.tv_notify_message_title));
    }

    @Test
    public void touristNoticeIsEditedAndHandedBack() {
        Activity a = TestSupport.start(NoticeTouristsActivity.class,
                TestSupport.intent(NoticeTouristsActivity.class).putExtra("notice", "带好雨具"));
        assertEquals("带好雨具", ((TextView) a.findViewById(R.id.noticetourists_editext)).getText().toString());
        // Leading and trailing spaces are typed on purpose. The result extra must come back
        // trimmed, with result code 10.
        TestSupport.type(a, R.id.noticetourists_editext, "  带好雨具和证件  ");
        a.findViewById(R.id.rightbtn).performClick();
        assertEquals(10, shadowOf(a).getResultCode());
        Intent result = shadowOf(a).getResultIntent();
        assertEquals("带好雨具和证件", result.getStringExtra("notice"));
    }
}

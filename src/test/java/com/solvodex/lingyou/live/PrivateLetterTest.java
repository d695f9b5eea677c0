package com.solvodex.lingyou.live;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.solvodex.lingyou.R;
import com.solvodex.lingyou.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

import stubserver.PlatformServer;

import static com.solvodex.lingyou.TestSupport.waitFor;
import static com.solvodex.lingyou.TestSupport.waitForRequest;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** 私信：对话框加载历史记录，发出的私信加入其中，空私信不发送 */
@RunWith(RobolectricTestRunner.class)
public class PrivateLetterTest {

    @Test
    public void historyLoadsAndLetterIsSent() throws Exception {
        PlatformServer server = TestSupport.server();
        // 服务器先给新的，页面按时间从旧到新排
        server.answer("/app/1/getPrimsgDetail", "{\"c\":1,\"m\":\"\",\"d\":{\"page\":1,\"next\":1,\"items\":["
                + "{\"sender_avatar\":\"a.png\",\"message\":{\"content\":\"在吗\",\"gifticon\":\"\",\"create_time\":\"1700000060\",\"sender_uid\":\"7\"}},"
                + "{\"sender_avatar\":\"b.png\",\"message\":{\"content\":\"hi\",\"gifticon\":\"\",\"create_time\":\"1700000000\",\"sender_uid\":\"8\"}}]}}");
        server.answer("/app/1/sendPrimsg", "{\"c\":1,\"m\":\"\",\"d\":{\"data\":{\"msg\":\"hello\",\"fuser\":{\"id\":\"7\",\"avatar\":\"a.png\",\"nick\":\"me\"}}}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PrivateChatActivity.class)
                .putExtra("ownerid", "7").putExtra("dialogId", "55").putExtra("friendNick", "Bob").putExtra("friendId", "8");
        final PrivateChatActivity a = Robolectric.buildActivity(PrivateChatActivity.class, intent).setup().get();
        assertEquals("55", waitForRequest(server, "/app/1/getPrimsgDetail").params.get("dialog_id"));
        final ListView list = (ListView) a.findViewById(R.id.private_chat_listview);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getCount() == 2;
            }
        });

        assertEquals("在吗", ((TextView) TestSupport.row(list, 1).findViewById(R.id.private_chat_msg)).getText().toString());

        EditText input = (EditText) a.findViewById(R.id.private_chat_input);
        input.setText("  ");
        a.findViewById(R.id.private_chat_send).performClick();
        ShadowLooper.idleMainLooper();
        assertNull(server.last("/app/1/sendPrimsg"));

        input.setText("hello");
        a.findViewById(R.id.private_chat_send).performClick();
        PlatformServer.Recorded sent = waitForRequest(server, "/app/1/sendPrimsg");
        assertEquals("8", sent.params.get("uid"));
        assertEquals("hello", sent.params.get("msg"));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getCount() == 3;
            }
        });
        assertEquals("hello", ((TextView) TestSupport.row(list, 2).findViewById(R.id.private_chat_msg)).getText().toString());
    }
}

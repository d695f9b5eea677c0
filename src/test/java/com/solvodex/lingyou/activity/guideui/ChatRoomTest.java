/*
 * Covers the tour group chat from end to end. A message stored in the local database and one typed
 * and sent both show as rows. The member grid then opens from the chat, and tapping a member leads
 * to a one-to-one chat. The platform server answers SEND_GROUP_MSG and GET_ACTI_USERLIST with
 * canned JSON and records their parameters, which the test checks. The member screen is started by
 * hand from the intent the chat recorded.
 */
package com.solvodex.lingyou.activity.guideui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.solvodex.lingyou.R;
import com.solvodex.lingyou.TestSupport;
import com.solvodex.lingyou.bean.GroupChatContentBean;
import com.solvodex.lingyou.db.DataDBDao;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import stubserver.PlatformServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** 出团群聊：未读消息和发出的消息成行显示；群成员列表，点成员开私聊。 */
@RunWith(RobolectricTestRunner.class)
public class ChatRoomTest {

    @After
    public void tearDown() {
        TestSupport.signOut();
    }

    @Test
    public void groupChatShowsAndSendsMessagesAndListsItsMembers() throws Exception {
        PlatformServer server = TestSupport.server("u1");
        // An unread message for activity a1 is put into the local database before the chat opens,
        // so the room lists it on start.
        GroupChatContentBean unread = new GroupChatContentBean();
        unread.setUserid("u1");
        unread.setActiid("a1");
        unread.setContent("几点集合？");
        unread.setName("小李");
        unread.setType(1);
        unread.setIsread(0);
        unread.setTime("2016-05-01 08:00:00");
        new DataDBDao(RuntimeEnvironment.getApplication()).insertGroupChatMSG(unread);
        // The reply's retMsg carries a time string for the sent message.
        server.answer("SEND_GROUP_MSG", "{\"retCode\":\"0\",\"retMsg\":\"2016-05-01 08:01:00\"}");

        // openid names the activity whose room this is and is sent as actiId. isgroup is 0 here,
        // while the member tap below yields 1.
        Intent intent = TestSupport.intent(ChatRoomActivity.class).putExtra("openid", "a1")
                .putExtra("name", "西湖一日游").putExtra("isgroup", 0).putExtra("headurl", "");
        final Activity a = TestSupport.start(ChatRoomActivity.class, intent);
        TestSupport.type(a, R.id.chatroom_content_edittext, "九点，断桥");
        a.findViewById(R.id.chatroom_sendbtn).performClick();
        PlatformServer.Recorded sent = TestSupport.waitForRequest(server, "SEND_GROUP_MSG");
        assertEquals("a1", sent.params.get("actiId"));
        assertEquals("九点，断桥", sent.params.get("content"));
        final ListView list = (ListView) a.findViewById(R.id.chatroom_listview);
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Two rows are expected: the stored message and the one just sent.
                return list.getCount() == 2;
            }
        });
        // Row 0 uses the left layout, which carries the sender's nickname. Row 1, the user's own
        // message, uses the right layout.
        View left = TestSupport.row(list, 0);
        assertEquals("几点集合？", ((TextView) left.findViewById(R.id.chat_listview_item_left_textcontent)).getText().toString());
        assertEquals("小李", ((TextView) left.findViewById(R.id.chat_listview_item_left_groupnickname)).getText().toString());
        View right = TestSupport.row(list, 1);
        assertEquals("九点，断桥", ((TextView) right.findViewById(R.id.chat_listview_item_right_textcontent)).getText().toString());

        // 右上角：群成员
        a.findViewById(R.id.chatroom_rightbtn).performClick();
        Intent members = shadowOf(a).getNextStartedActivity();
        assertEquals(GroupMemberActivity.class.getName(), members.getComponent().getClassName());
        server.answer("GET_ACTI_USERLIST", "{\"retCode\":\"0\",\"result\":["
                + "{\"openId\":\"o1\",\"userName\":\"小李\",\"userIcon\":\"\"},{\"openId\":\"o2\",\"userName\":\"小王\",\"userIcon\":\"\"}]}");
        Activity m = TestSupport.start(GroupMemberActivity.class, members);
        assertEquals("a1", TestSupport.waitForRequest(server, "GET_ACTI_USERLIST").params.get("actiId"));
        final GridView grid = (GridView) m.findViewById(R.id.groupmember_gridview);
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return grid.getCount() == 2;
            }
        });
        // The title counts the members the server returned, here 2.
        assertEquals("群资料(2)", ((TextView) m.findViewById(R.id.title)).getText().toString());
        View second = TestSupport.row(grid, 1);
        assertEquals("小王", ((TextView) second.findViewById(R.id.tv_group_member_name)).getText().toString());
        grid.performItemClick(second, 1, 1);
        Intent chat = shadowOf(m).getNextStartedActivity();
        // Tapping the second member starts a chat with that member's openId, o2, and with isgroup
        // 1.
        assertEquals("o2", chat.getStringExtra("openid"));
        assertEquals(1, chat.getIntExtra("isgroup", 0));
    }
}

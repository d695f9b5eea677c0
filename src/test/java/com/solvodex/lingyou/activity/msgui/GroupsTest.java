/*
 * Checks GroupsActivity against canned GET_GROUPLIST replies. With two groups, the request carries
 * the id given to TestSupport.server and the list fills. The placeholder image hides, and tapping
 * a row starts ChatActivity as a group chat with that group's id and name. With an empty result,
 * the placeholder shows and the list hides.
 */
package com.solvodex.lingyou.activity.msgui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.solvodex.lingyou.R;
import com.solvodex.lingyou.TestSupport;
import com.solvodex.lingyou.activity.msgui.activity.GroupsActivity;
import com.solvodex.lingyou.hux.ui.ChatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import stubserver.PlatformServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** 我的群组（GET_GROUPLIST）：列出群组，点开群聊。 */
@RunWith(RobolectricTestRunner.class)
public class GroupsTest {

    @Test
    public void groupsAreListedAndOpenTheGroupChat() throws Exception {
        PlatformServer server = TestSupport.server("u1");
        server.answer("GET_GROUPLIST", "{\"retCode\":\"0\",\"result\":["
                + "{\"chatGroupId\":\"cg1\",\"groupName\":\"西湖一日游\",\"groupImgUrl\":\"\",\"num\":\"8\",\"actiId\":\"a1\"},"
                + "{\"chatGroupId\":\"cg2\",\"groupName\":\"黄山三日\",\"groupImgUrl\":\"\",\"num\":\"5\",\"actiId\":\"a2\"}]}");
        final Activity activity = Robolectric.buildActivity(GroupsActivity.class).setup().get();

        // The id u1 given to TestSupport.server must reach the request as userId.
        assertEquals("u1", TestSupport.waitForRequest(server, "GET_GROUPLIST").params.get("userId"));
        final ListView list = (ListView) activity.findViewById(R.id.list);
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The adapter fills only after the asynchronous reply, so the count is polled
                // until both groups are present.
                return list.getAdapter().getCount() == 2;
            }
        });
        assertEquals(View.GONE, activity.findViewById(R.id.img_default_act).getVisibility());
        View second = TestSupport.row(list, 1);
        assertEquals("黄山三日", ((TextView) second.findViewById(R.id.name)).getText().toString());

        // Clicking position 1 must open the second group, so the Intent is checked against cg2
        // rather than cg1.
        list.performItemClick(second, 1, 1);
        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // chatType must be 2 for this group chat; the 0 is only getIntExtra's fallback when the
        // extra is missing.
        assertEquals(2, chat.getIntExtra("chatType", 0));
        assertEquals("cg2", chat.getStringExtra("groupId"));
        assertEquals("黄山三日", chat.getStringExtra("title"));
    }

    @Test
    public void noGroupsShowsThePlaceholder() throws Exception {
        PlatformServer server = TestSupport.server("u1");
        server.answer("GET_GROUPLIST", "{\"retCode\":\"0\",\"result\":[]}");
        final Activity activity = Robolectric.buildActivity(GroupsActivity.class).setup().get();

        TestSupport.waitForRequest(server, "GET_GROUPLIST");
        // The empty reply is also handled asynchronously, so the placeholder's visibility is
        // polled.
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.findViewById(R.id.img_default_act).getVisibility() == View.VISIBLE;
            }
        });
        // When there are no groups, the list itself is hidden as well as empty.
        assertEquals(View.GONE, activity.findViewById(R.id.list).getVisibility());
    }
}

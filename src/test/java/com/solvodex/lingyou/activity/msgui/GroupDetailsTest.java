/*
 * Opens GroupDetailsActivity for group g100 and checks the member request, which uses
 * GET_ACTI_USERLIST keyed by chatGroupid. The page title carries the member count and each member
 * appears in the grid. Tapping a member's avatar opens GuideDescActivity with that member's
 * openId, and the trip button passes on the members' actiId. GET_GROUPICON also gets a reply, with
 * an empty result.
 */
package com.solvodex.lingyou.activity.msgui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.solvodex.lingyou.R;
import com.solvodex.lingyou.TestSupport;
import com.solvodex.lingyou.activity.ggui.activity.GuideDescActivity;
import com.solvodex.lingyou.activity.msgui.activity.GroupDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import stubserver.PlatformServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** 团组资料：成员头像网格，点成员看资料，查看行程。 */
@RunWith(RobolectricTestRunner.class)
public class GroupDetailsTest {

    @Test
    public void groupDetailsListMembersAndOpenTheirPagesAndTheTrip() throws Exception {
        PlatformServer server = TestSupport.server();
        server.answer("GET_ACTI_USERLIST", "{\"retCode\":\"0\",\"result\":["
                + "{\"openId\":\"o1\",\"nickName\":\"小李\",\"headImgUrl\":\"\",\"actiId\":\"a1\"},"
                + "{\"openId\":\"o2\",\"nickName\":\"小王\",\"headImgUrl\":\"\",\"actiId\":\"a1\"}]}");
        // The group icon call gets an empty result, so the page has an answer for it without an
        // image.
        server.answer("GET_GROUPICON", "{\"retCode\":\"0\",\"result\":\"\"}");
        final Activity a = TestSupport.start(GroupDetailsActivity.class,
                TestSupport.intent(GroupDetailsActivity.class).putExtra("groupId", "g100"));
        assertEquals("g100", TestSupport.waitForRequest(server, "GET_ACTI_USERLIST").params.get("chatGroupid"));
        final GridView grid = (GridView) a.findViewById(R.id.gridview);
        // The title gains the count only after the member reply is parsed, so it is polled; the 2
        // matches the two members in the reply.
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "团组资料(2)".equals(((TextView) a.findViewById(R.id.group_name)).getText().toString());
            }
        });
        View second = TestSupport.row(grid, 1);
        assertEquals("小王", ((TextView) second.findViewById(R.id.tv_name)).getText().toString());
        second.findViewById(R.id.button_avatar).performClick();
        Intent guide = shadowOf(a).getNextStartedActivity();
        assertEquals(GuideDescActivity.class.getName(), guide.getComponent().getClassName());
        // The id extra is the member's openId, o2, not the nickname.
        assertEquals("o2", guide.getStringExtra("id"));

        a.findViewById(R.id.btn_show_act).performClick();
        // Both members carry actiId a1, and that value reaches the trip Intent.
        assertEquals("a1", shadowOf(a).getNextStartedActivity().getStringExtra("actiId"));
    }
}

/*
 * Checks that a trip picked from the user's own trips is linked to a share. The share screen
 * starts the picker, and the picker lists the GET_ACTILIST results for the signed-in user. The
 * chosen trip's title then appears on the share screen's route button.
 */
package com.solvodex.lingyou.activity.guideui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.solvodex.lingyou.R;
import com.solvodex.lingyou.TestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import stubserver.PlatformServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** 分享给好友时关联行程：从我的行程里选一条。 */
@RunWith(RobolectricTestRunner.class)
public class ChooseRouteTest {

    @After
    public void tearDown() {
        TestSupport.signOut();
    }

    @Test
    public void aRoutePickedFromMyRoutesIsLinkedToTheShare() throws Exception {
        PlatformServer server = TestSupport.server("u1");
        Activity share = TestSupport.start(ShareToFriendActivity.class, TestSupport.intent(ShareToFriendActivity.class));
        // The route button starts the picker. Its intent is taken from the shadow and started
        // separately.
        share.findViewById(R.id.sharetofriend_route).performClick();
        Intent pick = shadowOf(share).getNextStartedActivity();
        assertEquals(ChooseRouteActivity.class.getName(), pick.getComponent().getClassName());

        server.answer("GET_ACTILIST", "{\"retCode\":\"0\",\"totalPageNo\":\"1\",\"currentPageNo\":\"1\",\"result\":["
                + "{\"id\":\"a1\",\"actiTitle\":\"西湖一日游\",\"startTime\":\"2016-05-01\",\"actiNum\":\"12\",\"imgUrl2\":\"\"},"
                + "{\"id\":\"a2\",\"actiTitle\":\"千岛湖\",\"startTime\":\"2016-06-02\",\"actiNum\":\"8\",\"imgUrl2\":\"\"}]}");
        Activity choose = TestSupport.start(ChooseRouteActivity.class, pick);
        // The list is requested for user u1, the user the server was created for.
        assertEquals("u1", TestSupport.waitForRequest(server, "GET_ACTILIST").params.get("userId"));
        final ListView list = (ListView) choose.findViewById(R.id.mystroke_listview);
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getCount() == 2;
            }
        });
        View second = TestSupport.row(list, 1);
        assertEquals("千岛湖", ((TextView) second.findViewById(R.id.mystroke_listview_item_title)).getText().toString());
        list.performItemClick(second, 1, 1);
        // The tap sets result code 1 and a result intent.
        assertEquals(1, shadowOf(choose).getResultCode());
        // The two screens run apart, so the picker's result is handed to the share screen by hand,
        // using the same intent and code.
        shadowOf(share).receiveResult(pick, 1, shadowOf(choose).getResultIntent());
        // The button now shows the picked trip's title.
        assertEquals("千岛湖", ((Button) share.findViewById(R.id.sharetofriend_route)).getText().toString());
    }
}

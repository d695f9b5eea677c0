/*
 * Opens HnMyFansActivity for user 42 against a stub server created for 42. It checks that
 * getUserFollowers is requested with uid 42 and that both returned fans are listed in order. It
 * then fires the child click on the first fan's follow icon. The resulting addFollow must carry
 * the fan as uid and the profile owner as fid. Answers are set before launch, since the list loads
 * during setup().
 */
package com.solvodex.lingyou.live;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.TestSupport;
import com.solvodex.lingyou.live.common.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.Callable;

import stubserver.PlatformServer;

import static com.solvodex.lingyou.TestSupport.waitFor;
import static com.solvodex.lingyou.TestSupport.waitForRequest;
import static org.junit.Assert.assertEquals;

/** 从个人主页打开粉丝列表：列表加载出来，可以回关粉丝 */
@RunWith(RobolectricTestRunner.class)
public class FansTest {

    @Test
    public void fansLoadAndOneIsFollowedBack() throws Exception {
        PlatformServer server = TestSupport.server("42");
        // The two fans differ in hufenFlag, 0 for Bob and 1 for Cat. Bob, at row 0, is the one
        // followed back.
        server.answer("/app/1/getUserFollowers", "{\"c\":1,\"m\":\"\",\"d\":{\"page\":1,\"next\":1,"
                + "\"items\":[{\"id\":\"7\",\"nick\":\"Bob\",\"avatar\":\"b.png\",\"sex\":\"1\",\"richlvl\":\"2\",\"intro\":\"\",\"hufenFlag\":0},"
                + "{\"id\":\"8\",\"nick\":\"Cat\",\"avatar\":\"c.png\",\"sex\":\"2\",\"richlvl\":\"3\",\"intro\":\"\",\"hufenFlag\":1}]}}");
        server.answer("/app/1/addFollow", "{\"c\":1,\"m\":\"\"}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HnMyFansActivity.class)
                .putExtra(Constants.Intent.USER_ID, "42");
        HnMyFansActivity a = Robolectric.buildActivity(HnMyFansActivity.class, intent).setup().get();
        assertEquals("42", waitForRequest(server, "/app/1/getUserFollowers").params.get("uid"));
        final RecyclerView list = (RecyclerView) a.findViewById(R.id.recyclerview);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getItemCount() == 2;
            }
        });
        assertEquals("Cat", ((TextView) TestSupport.row(list, 1).findViewById(R.id.black_uesrname_tv)).getText().toString());
        // The item-child click listener is registered on the RecyclerView as an item touch
        // listener. The test reads RecyclerView's private mOnItemTouchListeners list by reflection
        // and calls the handler directly instead of simulating a touch.
        Field field = RecyclerView.class.getDeclaredField("mOnItemTouchListeners");
        field.setAccessible(true);
        for (Object listener : (List<?>) field.get(list)) {
            // Each listener of that type is called with row 0's iv_attention view and position 0,
            // which corresponds to tapping Bob's follow icon.
            if (listener instanceof OnItemChildClickListener) {
                ((OnItemChildClickListener) listener).SimpleOnItemChildClick((BaseQuickAdapter) list.getAdapter(),
                        TestSupport.row(list, 0).findViewById(R.id.iv_attention), 0);
            }
        }
        PlatformServer.Recorded follow = waitForRequest(server, "/app/1/addFollow");
        // uid 7 is the fan being followed, and fid 42 is the USER_ID passed in the intent.
        assertEquals("7", follow.params.get("uid"));
        assertEquals("42", follow.params.get("fid"));
    }
}

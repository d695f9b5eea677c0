/*
 * Answers getMyVideoList with two items and opens the small-video screen. It checks that the first
 * request asks for page 1. It then waits for two rows and reads the description and status of the
 * second row.
 */
package com.solvodex.lingyou.live;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.solvodex.lingyou.R;
import com.solvodex.lingyou.TestSupport;
import com.solvodex.lingyou.live.back.MySmallVideoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import stubserver.PlatformServer;

import static com.solvodex.lingyou.TestSupport.waitFor;
import static com.solvodex.lingyou.TestSupport.waitForRequest;
import static org.junit.Assert.assertEquals;

/** 我的小视频：已发布的来自 getMyVideoList，从第 1 页开始，各行显示标题和审核状态 */
@RunWith(RobolectricTestRunner.class)
public class SmallVideoTest {

    @Test
    public void publishedVideosAreListed() throws Exception {
        PlatformServer server = TestSupport.server();
        server.answer("/app/1/getMyVideoList", "{\"c\":1,\"m\":\"\",\"d\":{\"items\":["
                + "{\"id\":\"5\",\"videotitle\":\"湖边\",\"liveclassname\":\"风景\",\"recommend\":\"1\",\"statusname\":\"已通过\",\"create_time\":\"2017-05-01\",\"duration\":\"12\"},"
                + "{\"id\":\"6\",\"videotitle\":\"山顶\",\"liveclassname\":\"风景\",\"recommend\":\"0\",\"statusname\":\"审核中\",\"create_time\":\"2017-05-02\",\"duration\":\"20\"}]}}");
        final MySmallVideoActivity a = TestSupport.start(MySmallVideoActivity.class, TestSupport.intent(MySmallVideoActivity.class));
        // The first load must request page "1".
        assertEquals("1", waitForRequest(server, "/app/1/getMyVideoList").params.get("page"));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The list and its adapter are looked up inside the poll with null checks, so the
                // wait keeps polling instead of throwing before the adapter is attached.
                RecyclerView list = (RecyclerView) a.findViewById(R.id.comm_recycler_view);
                return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() == 2;
            }
        });
        View row = TestSupport.row((RecyclerView) a.findViewById(R.id.comm_recycler_view), 1);
        // The description is the class name between '#' marks followed by the title: class 风景 and
        // title 山顶 give "#风景#山顶".
        assertEquals("#风景#山顶", ((TextView) row.findViewById(R.id.tv_item_small_video_description)).getText().toString());
        // The status is the item's statusname shown as given.
        assertEquals("审核中", ((TextView) row.findViewById(R.id.tv_item_small_video_status)).getText().toString());
    }
}

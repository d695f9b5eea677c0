/*
 * Starts GuideInfoActivity with id "g7" and userId "u1", finds the GuideSmallVideoFragment among
 * its fragments, and checks that its RecyclerView lists both videos from getMyVideoList. Each row
 * shows the category and the title joined into one line. The stub server also answers USERINFO, in
 * a retCode/result shape that differs from the c/m/d shape of the video list.
 */
package com.solvodex.lingyou.live;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.solvodex.lingyou.R;
import com.solvodex.lingyou.TestSupport;
import com.solvodex.lingyou.activity.GuideInfoActivity;
import com.solvodex.lingyou.fragment.main.GuideSmallVideoFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import stubserver.PlatformServer;

import static com.solvodex.lingyou.TestSupport.waitFor;
import static com.solvodex.lingyou.TestSupport.waitForRequest;
import static org.junit.Assert.assertEquals;

/** 导游主页的小视频页：按导游 id 取 getMyVideoList，各行显示分类和标题 */
@RunWith(RobolectricTestRunner.class)
public class GuideSmallVideoTest {

    @Test
    public void guidesSmallVideosAreListed() throws Exception {
        PlatformServer server = TestSupport.server("u1");
        server.answer("USERINFO", "{\"retCode\":\"0\",\"result\":{\"userName\":\"王导\",\"sex\":\"0\",\"mainImg\":\"\","
                + "\"icon2\":\"\",\"followers\":\"3\",\"followings\":\"2\",\"introduction\":\"\"}}");
        server.answer("/app/1/getMyVideoList", "{\"c\":1,\"m\":\"\",\"d\":{\"items\":["
                + "{\"id\":\"5\",\"videotitle\":\"湖边\",\"liveclassname\":\"风景\",\"create_time\":\"2017-05-01\",\"watch_num\":\"3\",\"videoaddr\":\"杭州\"},"
                + "{\"id\":\"6\",\"videotitle\":\"夜市\",\"liveclassname\":\"美食\",\"create_time\":\"2017-05-02\",\"watch_num\":\"8\",\"videoaddr\":\"\"}]}}");
        GuideInfoActivity a = TestSupport.start(GuideInfoActivity.class,
                TestSupport.intent(GuideInfoActivity.class).putExtra("id", "g7").putExtra("userId", "u1"));
        // The uid sent is the id extra g7, not the userId extra u1.
        assertEquals("g7", waitForRequest(server, "/app/1/getMyVideoList").params.get("uid"));
        RecyclerView list = null;
        // Fragments are matched by type. If none matches, list stays null and the condition below
        // fails on it.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof GuideSmallVideoFragment) {
                list = (RecyclerView) f.getView().findViewById(R.id.recyclerView);
            }
        }
        // Copied into a final local so the anonymous Callable can capture it.
        final RecyclerView videos = list;
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return videos.getAdapter().getItemCount() == 2;
            }
        });
        View row = TestSupport.row(videos, 1);
        // Row 1 is the second video. Its text is the class name and then the title, each preceded
        // by "#".
        assertEquals("#美食#夜市", ((TextView) row.findViewById(R.id.tv_community_category_describe)).getText().toString());
    }
}

package com.solvodex.lingyou.live;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.solvodex.lingyou.R;
import com.solvodex.lingyou.TestSupport;
import com.solvodex.lingyou.live.back.MySmallVideoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import stubserver.PlatformServer;

import static com.solvodex.lingyou.TestSupport.waitFor;
import static com.solvodex.lingyou.TestSupport.waitForRequest;
import static org.junit.Assert.assertEquals;

/** My small videos: the published ones are listed from getMyVideoList, page 1 first. */
@RunWith(RobolectricTestRunner.class)
public class SmallVideoTest {

    @Test
    public void publishedVideosAreListed() throws Exception {
        PlatformServer server = TestSupport.server();
        server.answer("/app/1/getMyVideoList", "{\"c\":1,\"m\":\"\",\"d\":{\"items\":[{\"id\":\"5\",\"title\":\"Lake\",\"status\":\"1\","
                + "\"create_time\":\"1700000000\",\"duration\":\"12\"},{\"id\":\"6\",\"title\":\"Hill\",\"status\":\"1\","
                + "\"create_time\":\"1700000000\",\"duration\":\"20\"}]}}");
        final MySmallVideoActivity a = Robolectric.buildActivity(MySmallVideoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MySmallVideoActivity.class)).setup().get();
        assertEquals("1", waitForRequest(server, "/app/1/getMyVideoList").params.get("page"));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                RecyclerView list = (RecyclerView) a.findViewById(R.id.comm_recycler_view);
                return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() == 2;
            }
        });
    }
}

package com.solvodex.lingyou.presenter;

import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.PlatformServer;

import static org.junit.Assert.assertEquals;

/** 主页订阅页加载的定制行程列表：经 NetworkUtil 请求替身。 */
@RunWith(RobolectricTestRunner.class)
public class CustomTripListTest {

    private final String[] got = new String[2];
    private final MainActivityView view = new MainActivityView() {
        @Override
        public void getCustomTripListSuccess(String result) {
            got[0] = result;
        }

        @Override
        public void getCustomTripListFailed(String error) {
            got[1] = error;
        }
    };

    @Test
    public void postsThePageAndHandsTheReplyToTheView() throws Exception {
        PlatformServer server = TestSupport.server("g7");
        server.answer("CUSTOM_TRIP_LIST", "{\"retCode\":\"0\",\"result\":[]}");
        new MainActivityPresenterImpl(view).getCustomTripList(2, 10, "上海");
        TestSupport.waitFor(() -> got[0] != null);
        assertEquals("{\"retCode\":\"0\",\"result\":[]}", got[0]);
        PlatformServer.Recorded r = server.last("CUSTOM_TRIP_LIST");
        assertEquals("g7", r.params.get("guideId"));
        assertEquals("上海", r.params.get("cityName"));
        assertEquals("2", r.params.get("pageNo"));
        assertEquals("10", r.params.get("pageSize"));
        TestSupport.signOut();
    }

    @Test
    public void anUnreachableServerReachesTheViewAsAnError() throws Exception {
        TestSupport.server();
        MyApplication.BASE_URL = "http://127.0.0.1:1/api/?";
        new MainActivityPresenterImpl(view).getCustomTripList(1, 10, "");
        TestSupport.waitFor(() -> got[1] != null);
        assertEquals(null, got[0]);
    }
}

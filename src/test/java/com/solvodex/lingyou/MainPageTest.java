/*
 * Opens MainActivity against the stub platform server and checks the four tabs and the startup
 * version check. A GET_CURRENTVERNO answer with verNo 9.9 must raise a dialog showing its content,
 * while verNo 1.0 must not.
 */
package com.solvodex.lingyou;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import com.solvodex.lingyou.network.DataEngine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;

import okhttp3.OkHttpClient;
import stubserver.PlatformServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** 主页：四个标签页，以及启动时的版本检查。 */
@RunWith(RobolectricTestRunner.class)
public class MainPageTest {

    private static MainActivity open() {
        // 如 StartActivity.jumpToHome 打开它
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        // setup takes the activity through create, start and resume, so its views exist when open
        // returns.
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    @Test
    public void showsTheFourTabsAndOffersANewerVersion() throws Exception {
        PlatformServer server = TestSupport.server();
        server.answer("GET_CURRENTVERNO", "{\"retCode\":\"0\",\"result\":{\"verNo\":\"9.9\",\"content\":\"新功能\","
                + "\"downloadUrl\":\"http://127.0.0.1:18080/app.apk\"}}");
        MainActivity activity = open();

        TabLayout tabs = (TabLayout) activity.findViewById(R.id.main_tab_layout);
        assertEquals(4, ((ViewPager) activity.findViewById(R.id.main_view_pager)).getAdapter().getCount());
        String[] titles = {"直播", "社区", "找达人", "购物"};
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], tabs.getTabAt(i).getText().toString());
        }
        // The dialog appears only after the answer returns, so the test waits for it before
        // checking the request's type parameter.
        TestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("1", server.last("GET_CURRENTVERNO").params.get("type"));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("新功能", shadowOf(dialog).getMessage().toString());
    }

    @Test
    public void theCurrentVersionOffersNothing() throws Exception {
        PlatformServer server = TestSupport.server();
        server.answer("GET_CURRENTVERNO", "{\"retCode\":\"0\",\"result\":{\"verNo\":\"1.0\",\"content\":\"\"}}");
        open();
        // 等应答回到主线程：请求已记下且 DataEngine 的客户端已没有进行中的请求
        Field field = DataEngine.class.getDeclaredField("CLIENT");
        field.setAccessible(true);
        OkHttpClient client = (OkHttpClient) field.get(null);
        TestSupport.waitFor(() -> server.last("GET_CURRENTVERNO") != null && client.dispatcher().runningCallsCount() == 0);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}

/*
 * Points the app's static BASE_URL at a local port nothing listens on, then opens the traveller
 * selection screen. It checks that the refused connection shows as a toast and that the progress
 * dialog ends up closed. It also checks that pressing confirm afterwards leaves the screen open.
 * The original URL is captured when the test instance is built and restored after each test,
 * because BASE_URL is static and shared by every screen.
 */
package com.solvodex.lingyou.activity.order;

import android.app.Dialog;
import android.content.Intent;

import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.TestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** 页面的请求（AbHttpUtil）连不上服务器：失败在主线程回来，页面显示原因，进度框消失。 */
@RunWith(RobolectricTestRunner.class)
public class ServerUnreachableTest {

    /**
     * Captured when each test instance is created, before the test replaces it.
     */
    private final String baseUrl = MyApplication.BASE_URL;

    @After
    public void restore() {
        MyApplication.BASE_URL = baseUrl;
    }

    @Test
    public void travellerListShowsTheErrorAndClosesTheDialog() throws Exception {
        openTouristsWithServerDown();
        TestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // The toast carries the connection error's own message, so the refused connection reaches
        // the user as text.
        assertTrue(String.valueOf(ShadowToast.getTextOfLatestToast()).contains("Connection refused"));
        // The latest dialog must exist, which shows the screen opened one while loading, yet it
        // must no longer be showing.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertNotNull(progress);
        assertFalse(progress.isShowing());
    }

    /** 游客列表没能取到时点确定：页面不崩溃，留在原处。 */
    @Test
    public void confirmAfterTheTravellerListFailedKeepsTheScreen() throws Exception {
        SelectTouristActivity a = openTouristsWithServerDown();
        TestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // With no traveller list loaded, tapping rightbtn must leave the activity running rather
        // than finish it.
        a.findViewById(com.solvodex.lingyou.R.id.rightbtn).performClick();
        assertFalse(a.isFinishing());
    }

    /** 服务器地址指向一个关着的端口，再打开游客列表 */
    private static SelectTouristActivity openTouristsWithServerDown() throws Exception {
        // Binding port 0 makes the OS pick a free port; closing the socket at once leaves a port
        // that refuses connections.
        ServerSocket socket = new ServerSocket(0);
        int closedPort = socket.getLocalPort();
        socket.close();
        MyApplication.BASE_URL = "http://127.0.0.1:" + closedPort + "/app";

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectTouristActivity.class);
        intent.putExtra("type", "listIsNull");
        // setup() takes the activity through create, start and resume to a visible state before it
        // is returned.
        return Robolectric.buildActivity(SelectTouristActivity.class, intent).setup().get();
    }
}

/*
 * setUp answers getPubNotifyUrl and keeps the application's shadow, so tests can read started
 * services and grant permissions. open() builds LiveActivity and waits for that request. The first
 * test checks that InviteService is started with the chat address. It then grants camera and
 * audio, and with isanchor 1 a clickMe call must open BeforeLiveActivity. The second shows that
 * clickMe sends nothing without permissions and opens nothing when isanchor is 0.
 */
package com.solvodex.lingyou.live;

import android.Manifest;
import android.app.Application;
import android.content.Intent;

import com.solvodex.lingyou.TestSupport;
import com.solvodex.lingyou.live.service.InviteService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

import stubserver.PlatformServer;

import static com.solvodex.lingyou.TestSupport.waitFor;
import static com.solvodex.lingyou.TestSupport.waitForRequest;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * 直播入口：公聊地址启动 InviteService，只有认证主播且允许了相机和麦克风时“开始直播”才打开开播前页面
 */
@RunWith(RobolectricTestRunner.class)
public class StartLiveTest {

    private PlatformServer server;
    private ShadowApplication app;

    @Before
    public void setUp() {
        server = TestSupport.server();
        Application application = RuntimeEnvironment.getApplication();
        // Granted permissions and started services are both read through this one shadow.
        app = shadowOf(application);
        server.answer("/app/1/getPubNotifyUrl", "{\"c\":1,\"m\":\"\",\"d\":\"ws://127.0.0.1:1/chat\"}");
    }

    private LiveActivity open() throws Exception {
        LiveActivity a = Robolectric.buildActivity(LiveActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LiveActivity.class)).setup().get();
        waitForRequest(server, "/app/1/getPubNotifyUrl");
        return a;
    }

    @Test
    public void certifiedAnchorGoesToBeforeLive() throws Exception {
        final LiveActivity a = open();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Intent service = app.peekNextStartedService();
                // The wait ends only when the next started service carries the chat address
                // returned by getPubNotifyUrl.
                return service != null && "ws://127.0.0.1:1/chat".equals(service.getStringExtra("chaturl"));
            }
        });
        assertEquals(InviteService.class.getName(), app.getNextStartedService().getComponent().getClassName());

        // Both permissions are granted before the tap; the second test shows that without them
        // clickMe sends no request.
        app.grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        server.answer("/app/1/couldStartLive", "{\"c\":1,\"m\":\"\",\"d\":{\"isanchor\":1}}");
        // clickMe is called directly, with a null view.
        a.clickMe(null);
        waitForRequest(server, "/app/1/couldStartLive");
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(a).peekNextStartedActivity() != null;
            }
        });
        assertEquals(BeforeLiveActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void noStartWithoutPermissionsOrCertification() throws Exception {
        LiveActivity a = open();
        a.clickMe(null);
        // The fixed sleep gives any request time to arrive before asserting that none was made.
        Thread.sleep(300);
        assertNull(server.last("/app/1/couldStartLive"));

        app.grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        server.answer("/app/1/couldStartLive", "{\"c\":1,\"m\":\"\",\"d\":{\"isanchor\":0}}");
        a.clickMe(null);
        // Once permissions are granted the check is still requested, even though this answer
        // denies it.
        assertNotNull(waitForRequest(server, "/app/1/couldStartLive"));
        Thread.sleep(300);
        // Running posted main-thread work makes any started activity visible before the null
        // check.
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(a).getNextStartedActivity());
    }
}

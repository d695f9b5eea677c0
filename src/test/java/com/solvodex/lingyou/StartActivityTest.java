package com.solvodex.lingyou;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.solvodex.lingyou.util.CacheUtils;
import com.solvodex.lingyou.util.ToolAppInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import stubserver.PlatformServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The program's start as the launcher opens it: StartActivity shows the guide pages on a new version,
 * otherwise the server's ad with its skip countdown, and then the main page.
 */
@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {
    private PlatformServer server;
    private Application app;

    @Before
    public void setUp() {
        server = PlatformServer.start();
        server.reset();
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    private StartActivity launch() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, StartActivity.class);
        return Robolectric.buildActivity(StartActivity.class, launcher).setup().get();
    }

    /** Lets the ad request reach the stand-in and its answer reach the main thread, without moving the clock. */
    private void awaitAdAnswer() throws InterruptedException {
        for (int i = 0; i < 200 && server.last("GET_APP_INIT") == null; i++) {
            Thread.sleep(10);
        }
        for (int i = 0; i < 30; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static Class<?> nextScreen(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent() == null ? Object.class : classOf(next);
    }

    private static Class<?> classOf(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void launcherShowsGuideOnNewVersionAndEnterOnLastPageOpensMainPage() throws Exception {
        StartActivity start = launch();
        printScreen(start);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        BGABanner banner = start.findViewById(R.id.start_view_pager);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(View.GONE, start.findViewById(R.id.iv_start_main).getVisibility());
        assertNull(server.last("GET_APP_INIT"));

        ViewPager pages = (ViewPager) banner.getChildAt(0);
        assertEquals(4, pages.getAdapter().getCount());
        pages.setCurrentItem(2);
        start.findViewById(R.id.btn_guide_enter).performClick();
        assertNull(nextScreen(start));
        pages.setCurrentItem(3);
        printScreen(start);
        start.findViewById(R.id.btn_guide_enter).performClick();
        ShadowLooper.idleMainLooper();
        Intent main = shadowOf(start).getNextStartedActivity();
        assertEquals(MainActivity.class, classOf(main));
        printScreen(Robolectric.buildActivity(MainActivity.class, main).setup().get());

        // the guide shows once per version: the next start asks the server for the ad instead
        launch();
        awaitAdAnswer();
        assertEquals("GET_APP_INIT", server.last("GET_APP_INIT").cmd);
    }

    @Test
    public void knownVersionShowsServerAdWithCountdownAndSkipOpensMainPageOnce() throws Exception {
        CacheUtils.setString(app, "FIRST_START_APP", ToolAppInfo.getVersionName(app));
        server.answer("GET_APP_INIT", "{\"retCode\":\"0\",\"retMsg\":\"\",\"result\":["
                + "{\"adType\":\"1\",\"imgUrl\":\"" + server.url() + "other.png\"},"
                + "{\"adType\":\"3\",\"imgUrl\":\"" + server.url() + "start.png\"}]}");
        StartActivity start = launch();
        awaitAdAnswer();
        PlatformServer.Recorded asked = server.last("GET_APP_INIT");
        assertEquals("1", asked.params.get("os"));
        assertEquals("3", asked.params.get("adType"));

        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        TextView skip = start.findViewById(R.id.tv_show_time_id);
        assertEquals(View.VISIBLE, skip.getVisibility());
        assertEquals("3秒  跳过", skip.getText().toString());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("2秒  跳过", skip.getText().toString());

        skip.performClick();
        assertEquals(MainActivity.class, nextScreen(start));
        // the countdown runs out later, but the main page is not opened a second time
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertNull(nextScreen(start));
    }

    @Test
    public void knownVersionWithoutAnAdOfItsTypeOpensMainPageAfterTheDelay() throws Exception {
        CacheUtils.setString(app, "FIRST_START_APP", ToolAppInfo.getVersionName(app));
        server.answer("GET_APP_INIT", "{\"retCode\":\"0\",\"result\":[{\"adType\":\"1\",\"imgUrl\":\"x\"}]}");
        StartActivity start = launch();
        awaitAdAnswer();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertNull(nextScreen(start));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(MainActivity.class, nextScreen(start));
    }

    @Test
    public void locationFromTheSettingIsKeptAndASavedAccountSignsInAgainWithIt() throws Exception {
        System.setProperty("location.lat", "30.25");
        System.setProperty("location.lng", "120.16");
        System.setProperty("location.city", "杭州市");
        System.setProperty("location.province", "浙江省");
        try {
            app.getSharedPreferences("user_message", 0).edit().putString("userId", "42")
                    .putString("mobile", "13800000000").putString("psw", "secret").commit();
            launch();
            PlatformServer.Recorded login = TestSupport.waitForRequest(server, "USER_LOGIN");
            assertEquals("杭州市", MyApplication.mLocationCity);
            assertEquals("浙江省", MyApplication.mProvince);
            assertEquals("120.16", login.params.get("lng"));
            assertEquals("30.25", login.params.get("lat"));
        } finally {
            System.clearProperty("location.lat");
            System.clearProperty("location.lng");
            System.clearProperty("location.city");
            System.clearProperty("location.province");
        }
    }

    /** Prints the texts a person sees on the screen, for the README's start command. */
    static void printScreen(Activity activity) {
        StringBuilder out = new StringBuilder(activity.getClass().getSimpleName()).append(':');
        collect(activity.getWindow().getDecorView(), out);
        System.out.println(out);
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(" [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}

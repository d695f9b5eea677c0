/*
 * Launches StartActivity as the launcher would and follows it to MainActivity under Robolectric,
 * with PlatformServer standing in for the backend. The FIRST_START_APP cache entry decides between
 * the guide pages and a server ad: tests that write the current version name there take the ad
 * path, and the others start fresh. Time is controlled by idling the main looper for fixed
 * durations. nextScreen consumes the next started activity, so a later null check shows that
 * nothing new was opened.
 */
package com.solvodex.lingyou;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Fragment;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.solvodex.lingyou.util.CacheUtils;
import com.solvodex.lingyou.util.SaveInstanceStateUtil;
import com.solvodex.lingyou.util.ToolAppInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import stubserver.PlatformServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * 从桌面启动程序：新版本时 StartActivity 显示引导页，否则显示服务器的广告和跳过倒计时，然后是主页。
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
        // Both permissions are granted by default, and only the last test denies them.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    private StartActivity launch() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, StartActivity.class);
        return Robolectric.buildActivity(StartActivity.class, launcher).setup().get();
    }

    /** 让广告请求到达替身、应答回到主线程，不拨动时钟。 */
    private void awaitAdAnswer() throws InterruptedException {
        // The first loop waits up to 200 × 10 ms = 2 s for the request to be recorded. The second
        // gives the answer about 300 ms of real time, idling the main looper after each sleep so
        // the posted callback runs.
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
        // Returns null when nothing was started and Object.class for an intent without an explicit
        // component, so neither case is mistaken for a real screen.
        return next == null ? null : next.getComponent() == null ? Object.class : classOf(next);
    }

    private static Class<?> classOf(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            // A component naming an unloadable class fails the test instead of returning null.
            throw new AssertionError(e);
        }
    }

    @Test
    public void launcherShowsGuideOnNewVersionAndEnterOnLastPageOpensMainPage() throws Exception {
        StartActivity start = launch();
        printScreen(start);
        // Three seconds of looper time lets startup delays run before the guide is inspected. The
        // guide path must send no GET_APP_INIT.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        BGABanner banner = start.findViewById(R.id.start_view_pager);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(View.GONE, start.findViewById(R.id.iv_start_main).getVisibility());
        assertNull(server.last("GET_APP_INIT"));

        // The banner's first child is its ViewPager. With four pages, index 3 is the last, and
        // pressing enter on index 2 must start nothing.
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
        // 地址被清空时（推送打开通知等）从启动时存下的恢复
        String base = MyApplication.BASE_URL;
        MyApplication.BASE_URL = "";
        assertEquals(base, SaveInstanceStateUtil.getBaseURL(app));

        // 引导页每个版本只显示一次：再次启动改为向服务器要广告
        launch();
        awaitAdAnswer();
        assertEquals("GET_APP_INIT", server.last("GET_APP_INIT").cmd);
    }

    @Test
    public void knownVersionShowsServerAdWithCountdownAndSkipOpensMainPageOnce() throws Exception {
        // Storing the current version name marks the guide as seen, which sends launch down the ad
        // path.
        CacheUtils.setString(app, "FIRST_START_APP", ToolAppInfo.getVersionName(app));
        // Two ads are offered, and only the second has adType 3, the type the request asks for.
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
        // The countdown shows 3 after three seconds of looper time and 2 after one more, so it
        // ticks once per second.
        assertEquals("3秒  跳过", skip.getText().toString());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("2秒  跳过", skip.getText().toString());

        skip.performClick();
        assertEquals(MainActivity.class, nextScreen(start));
        // 倒计时之后结束，但主页不会再打开一次
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        // MainActivity was already taken off the queue above, so null here means the countdown's
        // end started nothing new.
        assertNull(nextScreen(start));
    }

    /** 广告的应答在启动页已关闭之后才回到主线程：不崩溃。 */
    @Test
    public void adAnswerArrivingAfterTheStartPageClosedDoesNotCrash() throws Exception {
        CacheUtils.setString(app, "FIRST_START_APP", ToolAppInfo.getVersionName(app));
        server.answer("GET_APP_INIT", "{\"retCode\":\"0\",\"retMsg\":\"\",\"result\":["
                + "{\"adType\":\"3\",\"imgUrl\":\"" + server.url() + "start.png\"}]}");
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, StartActivity.class);
        // Only create runs, so the activity is never resumed before it is destroyed.
        ActivityController<StartActivity> controller = Robolectric.buildActivity(StartActivity.class, launcher).create();
        // 请求发出、应答排进主线程的队列，但主线程还没处理它时，页面就关闭了
        for (int i = 0; i < 200 && server.last("GET_APP_INIT") == null; i++) {
            Thread.sleep(10);
        }
        // The 300 ms pause lets the answer be queued on the main thread before destroy.
        // awaitAdAnswer then runs it against the destroyed activity, and the test passes if
        // nothing throws.
        Thread.sleep(300);
        controller.destroy();
        awaitAdAnswer();
        assertEquals("3", server.last("GET_APP_INIT").params.get("adType"));
    }

    @Test
    public void knownVersionWithoutAnAdOfItsTypeOpensMainPageAfterTheDelay() throws Exception {
        CacheUtils.setString(app, "FIRST_START_APP", ToolAppInfo.getVersionName(app));
        server.answer("GET_APP_INIT", "{\"retCode\":\"0\",\"result\":[{\"adType\":\"1\",\"imgUrl\":\"x\"}]}");
        StartActivity start = launch();
        awaitAdAnswer();
        // With no type 3 ad the page falls back to a delay: nothing has opened after two seconds,
        // and MainActivity opens by three.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertNull(nextScreen(start));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(MainActivity.class, nextScreen(start));
    }

    @Test
    public void locationFromTheSettingIsKept() throws Exception {
        // The location properties are cleared in finally so no later test sees them. Latitude is
        // set but not asserted.
        System.setProperty("location.lat", "30.25");
        System.setProperty("location.lng", "120.16");
        System.setProperty("location.city", "杭州市");
        System.setProperty("location.province", "浙江省");
        try {
            launch();
            TestSupport.waitFor(() -> "杭州市".equals(MyApplication.mLocationCity));
            assertEquals("浙江省", MyApplication.mProvince);
            assertEquals("120.16", MyApplication.mLongitude);
        } finally {
            System.clearProperty("location.lat");
            System.clearProperty("location.lng");
            System.clearProperty("location.city");
            System.clearProperty("location.province");
        }
    }

    @Test
    public void refusedPermissionsStillShowTheGuideAndEnterOpensMainPage() {
        shadowOf(app).denyPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION);
        StartActivity start = launch();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        BGABanner banner = start.findViewById(R.id.start_view_pager);
        assertEquals(View.VISIBLE, banner.getVisibility());
        ((ViewPager) banner.getChildAt(0)).setCurrentItem(3);
        start.findViewById(R.id.btn_guide_enter).performClick();
        // 用户在系统的权限对话框中拒绝
        Fragment asking = start.getFragmentManager().findFragmentByTag("RxPermissions");
        // The result is fed straight to the RxPermissions fragment found by its tag. Both
        // permissions come back denied, which must show the failure toast and still open
        // MainActivity.
        asking.onRequestPermissionsResult(42, new String[]{Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals("获取授权失败", ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class, nextScreen(start));
    }

    /** 打印屏幕上看到的文字，供 README 的启动命令显示。 */
    static void printScreen(Activity activity) {
        // Prints the activity's simple class name followed by each visible non-empty text in
        // brackets, in depth-first order.
        StringBuilder out = new StringBuilder(activity.getClass().getSimpleName()).append(':');
        collect(activity.getWindow().getDecorView(), out);
        System.out.println(out);
    }

    private static void collect(View view, StringBuilder out) {
        // A view that is invisible or gone stops the walk, which hides its whole subtree even if
        // its children are marked visible.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons extend TextView, so their labels are printed too.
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

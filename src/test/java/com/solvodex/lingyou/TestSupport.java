/*
 * Shared Robolectric helpers for the app's screen tests. server() resets a PlatformServer,
 * rewrites the app's three URLs and the live HnUrl to point at it, and reopens ButterKnife clicks.
 * server(userId) also stores a login answer through MyUtil.saveUserInfo, and signOut clears that
 * login after a test. The other helpers drive screens through the main looper: typing, clicks,
 * list rows and popups. Most waits build on waitFor, which polls a condition while running the
 * looper, because HTTP answers come back on other threads and reach the views only when the looper
 * runs.
 */
package com.solvodex.lingyou;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.SimpleClickListener;
import com.solvodex.lingyou.live.common.HnUrl;
import com.solvodex.lingyou.util.MyUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.Callable;

import stubserver.PlatformServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * 测试共用的准备：按 StartActivity 读取的配置指向服务器替身，登录和退出，经 ButterKnife 绑定的点击，
 * 以及等待从 HTTP 线程返回的应答。
 */
public final class TestSupport {

    /**
     * Only static helpers; the class is never instantiated.
     */
    private TestSupport() {
    }

    /**
     * 启动（一次）并清空替身，像 StartActivity.initUrl(3) 那样把应用（和直播的 HnUrl）指向它，
     * 并像新启动的应用一样允许点击。
     */
    public static PlatformServer server() {
        PlatformServer server = PlatformServer.start();
        // Every test calls this, so reset() empties the server; last() and requests() then see
        // only the current test's traffic, as the certification tests rely on after their own
        // reset().
        server.reset();
        Context context = RuntimeEnvironment.getApplication();
        // The array holds the website, API base and upload URLs at indices 0, 1 and 2, in that
        // order.
        String[] urls = context.getResources().getStringArray(R.array.produce_type);
        // 配置里写的是替身的默认端口；换端口运行（-Dplatform.port）时跟着替换
        String setting = context.getString(R.string.live_server_url);
        // Only the configured host part is replaced. For example, when the server runs on another
        // port, server.url() differs from live_server_url and each entry gets the new port; an
        // entry that does not contain the setting is left as written.
        MyApplication.website_url = urls[0].replace(setting, server.url());
        MyApplication.BASE_URL = urls[1].replace(setting, server.url());
        MyApplication.upload_url = urls[2].replace(setting, server.url());
        // The live module keeps its own base, so it is pointed at the server directly rather than
        // through the array.
        HnUrl.setServer(server.url());
        // A click in the previous test can leave the static ButterKnife flag off, which would
        // swallow this test's first click.
        enableClicks();
        return server;
    }

    /** 同 server()，并像登录页面那样把登录应答交给 MyUtil.saveUserInfo，用户 userId 登录。 */
    public static PlatformServer server(String userId) {
        PlatformServer server = server();
        // The result mimics a login answer: each listed profile key is an empty string, and only
        // id carries the user.
        JSONObject result = new JSONObject();
        for (String key : ("payPwd userName realName mobile icon2 userType level sex wxName introduction language"
                + " compName workYears year birthday serviceAdd serviceAddName serviceContent wxCodeImg specialty"
                + " mainImg richlvl volunteerID volunteerNumber price notice inviteCodeImg").split(" ")) {
            result.put(key, "");
        }
        result.put("id", userId);
        JSONObject answer = new JSONObject();
        // Tests throughout use retCode "0" as the success code that the app checks.
        answer.put("retCode", "0");
        answer.put("result", result);
        MyUtil.saveUserInfo(RuntimeEnvironment.getApplication(), answer, 1);
        return server;
    }

    /** 用程序自己的清除退出登录，让下一个测试从应用的初始状态开始。 */
    public static void signOut() {
        MyUtil.clearMemoryCache();
    }

    /**
     * ButterKnife 点击后忽略点击，直到它发出的消息重新打开（静态标志）；测试若在主循环执行该消息前结束，
     * 之后的点击都会被忽略。
     */
    public static void enableClicks() {
        try {
            // The flag is static, so setBoolean is called with a null instance.
            Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            // A missing or inaccessible field fails the test at once instead of leaving clicks
            // silently disabled.
            throw new AssertionError(e);
        }
    }

    /** 先让主循环重新打开上一次点击关掉的点击，再点击绑定的视图。 */
    public static void click(Activity activity, int id) {
        // Idling runs the pending message that re-enables clicks after the last click; without it,
        // a second click in a row would be dropped.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(id).performClick();
    }

    /** 用调用方发送的 intent 启动页面。 */
    public static <T extends Activity> T start(Class<T> screen, Intent intent) {
        // setup() drives the activity through create, start and resume, so views and any requests
        // made on startup are already in place.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** 从应用打开该页面的 intent。 */
    public static Intent intent(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    /** 在页面的输入框 id 中输入文字。 */
    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** 运行主循环直到条件成立（最多 10 秒）。 */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // The deadline is measured in wall-clock time, because the condition usually depends on
        // HTTP threads and not on the looper's clock.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            // Each round first runs the posted callbacks (answers handed to the main thread), then
            // checks the condition.
            shadowOf(Looper.getMainLooper()).idle();
            // A condition that returns null counts as false; an exception from the condition ends
            // the wait and fails the test.
            if (Boolean.TRUE.equals(condition.call())) {
                return;
            }
            // Sleeping gives the HTTP threads time to deliver the next answer.
            Thread.sleep(20);
        }
        throw new AssertionError("10 秒内条件未成立");
    }

    /** 等到替身记下该 cmd 或路径的请求。 */
    public static PlatformServer.Recorded waitForRequest(final PlatformServer server, final String key) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return server.last(key) != null;
            }
        });
        // Returns the most recent matching request, read again after the wait.
        return server.last(key);
    }

    /** 等到页面关闭。 */
    public static void waitFinished(final Activity activity) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        });
    }

    /** 等到列表的适配器有 count 项。 */
    public static void waitAdapter(final android.widget.AdapterView<?> view, final int count) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // An adapter that is not yet set counts as not ready, not as an error.
                return view.getAdapter() != null && view.getAdapter().getCount() == count;
            }
        });
    }

    /**
     * 像 SimpleClickListener 报告的那样点击列表第 position 行（child 为 null）或该行的子视图
     * （Robolectric 不为触摸排版各行）。
     */
    public static void clickItem(RecyclerView list, int position, View child) throws Exception {
        // The adapter's click handling is registered as an item-touch listener, so the private
        // list is read directly. The adapter must be a BaseQuickAdapter or the cast throws.
        Field field = RecyclerView.class.getDeclaredField("mOnItemTouchListeners");
        field.setAccessible(true);
        BaseQuickAdapter adapter = (BaseQuickAdapter) list.getAdapter();
        for (Object listener : (List<?>) field.get(list)) {
            // Every SimpleClickListener in the list receives the click; other touch listeners are
            // skipped.
            if (listener instanceof SimpleClickListener) {
                if (child != null) {
                    ((SimpleClickListener) listener).onItemChildClick(adapter, child, position);
                } else {
                    ((SimpleClickListener) listener).onItemClick(adapter, list, position);
                }
            }
        }
    }

    /** 视图（及其子视图）里显示着的文字，以“|”隔开，供读出一屏或一行显示的内容。 */
    public static String texts(View view) {
        // A hidden or gone view contributes nothing, and neither do its children. For example, a
        // layout holding TextViews "A" and a hidden "B" gives "A|".
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        StringBuilder shown = new StringBuilder();
        // Subclasses such as EditText and Button count too, so typed input and button labels
        // appear in the result.
        if (view instanceof android.widget.TextView) {
            shown.append(((android.widget.TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                shown.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return shown.toString();
    }

    /** 条件：视图（列表先排版画出行）里显示着这段文字 */
    public static Callable<Boolean> shows(final View view, final String text) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                if (view instanceof ViewGroup) {
                    // Laying out the list first idles the looper and creates rows; the returned
                    // row is not needed here.
                    row((ViewGroup) view, 0);
                }
                return texts(view).contains(text);
            }
        };
    }

    /** 给弹窗里的 ViewPager 排版，好让它建出各页 */
    private static void layOut(ViewPager pager) {
        // A ViewPager builds its pages only after measure and layout, which Robolectric does not
        // run on a dialog by itself.
        pager.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 480, 800);
    }

    /** 礼物弹窗：给礼物页排版，等礼物格子和余额 balance 都显示出来。 */
    public static void waitForGiftPages(final Dialog dialog, final String balance) throws Exception {
        final ViewPager pager = (ViewPager) dialog.findViewById(R.id.vp_gift);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Layout is repeated every round, because the pages can only appear after the gift
                // data has arrived.
                layOut(pager);
                // The balance is matched as a prefix, so text that follows the number does not
                // matter.
                return dialog.findViewById(R.id.gift_grid_view) != null
                        && ((TextView) dialog.findViewById(R.id.tv_Recharge_num)).getText().toString().startsWith(balance);
            }
        });
    }

    /** 礼物框换到守护页，等守护时长排出来，选第一个并点开通守护，等开通成功关掉礼物框 */
    public static void sendFirstGuard(final Dialog dialog) throws Exception {
        ((android.widget.RadioGroup) dialog.findViewById(R.id.rg_type)).check(R.id.rb_guard);
        final ViewPager pager = (ViewPager) dialog.findViewById(R.id.vp_guard);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Checking the guard tab alone does not build its grid; the pager has to be laid
                // out as well.
                layOut(pager);
                return dialog.findViewById(R.id.guard_grid_view) != null;
            }
        });
        ((android.widget.GridView) dialog.findViewById(R.id.guard_grid_view)).performItemClick(null, 0, 0);
        // Reopening clicks here keeps any earlier ButterKnife click in the dialog from swallowing
        // the send button.
        enableClicks();
        dialog.findViewById(R.id.bt_send).performClick();
        // 开通成功关掉礼物框（也不让这个应答留到下一个测试，经静态的 sDialog 关掉那边的礼物框）
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !dialog.isShowing();
            }
        });
    }

    /** 替身收到这个 cmd 或路径的请求几次：先试不合规的输入，等合规的请求到了再查只发了一次。 */
    public static int count(PlatformServer server, String key) {
        int n = 0;
        for (PlatformServer.Recorded r : server.requests()) {
            // A request counts when the key equals either its cmd or its path. For example,
            // "SEND_SMS" matches by cmd and "/upload/" matches by path.
            if (key.equals(r.cmd) || key.equals(r.path)) {
                n++;
            }
        }
        return n;
    }

    /** 一张能解码的 JPEG 临时文件，当作图库选出或相机拍下的照片。 */
    public static java.io.File jpeg() throws Exception {
        java.io.File file = java.io.File.createTempFile("photo", ".jpg");
        java.io.FileOutputStream out = new java.io.FileOutputStream(file);
        // A real 40×40 bitmap is compressed at quality 90, so the file decodes as an image and is
        // not just an empty file.
        android.graphics.Bitmap.createBitmap(40, 40, android.graphics.Bitmap.Config.ARGB_8888)
                .compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        return file;
    }

    /** 点最近弹出的 PopupWindow 里 id 的按钮（如拍照、图库的选择框）。 */
    public static void clickInPopup(int id) {
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id).performClick();
    }

    /** 像屏幕那样给列表（RecyclerView、ListView、GridView）排版，返回第 position 个已画出的行。 */
    public static View row(ViewGroup list, int position) {
        // Idling first applies adapter updates that were posted to the looper, so the layout uses
        // the latest data.
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        // The exact 480×1600 size makes the list create as many rows as fit. The position counts
        // drawn children, and getChildAt returns null beyond them.
        list.layout(0, 0, 480, 1600);
        return list.getChildAt(position);
    }
}

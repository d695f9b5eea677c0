package com.solvodex.lingyou;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.SimpleClickListener;
import com.solvodex.lingyou.live.common.HnUrl;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.Callable;

import stubserver.PlatformServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Setup shared by the tests: the server stand-in with the addresses StartActivity reads from its
 * settings, signing in and out, clicks through ButterKnife's bindings, and waiting for replies that
 * arrive from the HTTP threads.
 */
public final class TestSupport {

    private TestSupport() {
    }

    /**
     * Starts (once) and clears the stand-in, points the app (and HnUrl, the live part's address) at
     * it as StartActivity.initUrl(3) does, and enables clicks as a fresh app has them.
     */
    public static PlatformServer server() {
        PlatformServer server = PlatformServer.start();
        server.reset();
        Context context = RuntimeEnvironment.getApplication();
        String[] urls = context.getResources().getStringArray(R.array.produce_type);
        // The settings name the stand-in's usual port; a run on another port (-Dplatform.port) follows it.
        String setting = context.getString(R.string.live_server_url);
        MyApplication.website_url = urls[0].replace(setting, server.url());
        MyApplication.BASE_URL = urls[1].replace(setting, server.url());
        MyApplication.upload_url = urls[2].replace(setting, server.url());
        HnUrl.setServer(server.url());
        enableClicks();
        return server;
    }

    /** The stand-in as server() starts it, with user userId signed in (userId and userid). */
    public static PlatformServer server(String userId) {
        PlatformServer server = server();
        MyApplication.userId = userId;
        MyApplication.userid = userId;
        return server;
    }

    /** Logs out again, so a test that signed in leaves the next one the app's start state. */
    public static void signOut() {
        MyApplication.userId = "";
        MyApplication.userType = "";
        MyApplication.volunteerID = "";
        MyApplication.volunteerNumber = "";
    }

    /**
     * ButterKnife ignores clicks until a message it posts re-enables them (a static flag); a test that
     * ends before the main looper runs that message would leave every later click ignored.
     */
    public static void enableClicks() {
        try {
            Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Clicks a bound view after letting the looper re-enable clicks the previous one disabled. */
    public static void click(Activity activity, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(id).performClick();
    }

    /** Starts the screen with the intent its caller sends. */
    public static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** An intent for the screen from the application. */
    public static Intent intent(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    /** Types text into the activity's EditText id. */
    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Runs the main looper until the condition holds (10 s at most). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (Boolean.TRUE.equals(condition.call())) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("condition not reached in 10 s");
    }

    /** Waits until the stand-in has recorded a request for the cmd or path. */
    public static PlatformServer.Recorded waitForRequest(final PlatformServer server, final String key) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return server.last(key) != null;
            }
        });
        return server.last(key);
    }

    /** Waits until the activity finishes. */
    public static void waitFinished(final Activity activity) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        });
    }

    /** Waits until the view has an adapter holding count items. */
    public static void waitAdapter(final android.widget.AdapterView<?> view, final int count) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return view.getAdapter() != null && view.getAdapter().getCount() == count;
            }
        });
    }

    /**
     * Taps row position of a list (child null) or the given child view of that row, the way its
     * SimpleClickListener reports it (Robolectric does not lay rows out for a touch).
     */
    public static void clickItem(RecyclerView list, int position, View child) throws Exception {
        Field field = RecyclerView.class.getDeclaredField("mOnItemTouchListeners");
        field.setAccessible(true);
        BaseQuickAdapter adapter = (BaseQuickAdapter) list.getAdapter();
        for (Object listener : (List<?>) field.get(list)) {
            if (listener instanceof SimpleClickListener) {
                if (child != null) {
                    ((SimpleClickListener) listener).onItemChildClick(adapter, child, position);
                } else {
                    ((SimpleClickListener) listener).onItemClick(adapter, list, position);
                }
            }
        }
    }

    /** 像屏幕那样给列表（RecyclerView、ListView、GridView）排版，返回第 position 个已画出的行。 */
    public static View row(ViewGroup list, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        return list.getChildAt(position);
    }
}

package com.solvodex.lingyou;

import android.content.Context;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.SimpleClickListener;
import com.solvodex.lingyou.live.common.HnUrl;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.Callable;

import stubserver.PlatformServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Shared setup of the home part's tests: the server stand-in, the addresses StartActivity reads
 * from its settings, and waiting for replies that arrive from a background thread.
 */
public final class HomeTestSupport {

    private HomeTestSupport() {
    }

    /** Starts (once) and clears the stand-in, and points the app at it as StartActivity does. */
    public static PlatformServer server() {
        PlatformServer server = PlatformServer.start();
        server.reset();
        Context context = RuntimeEnvironment.getApplication();
        String[] urls = context.getResources().getStringArray(R.array.produce_type);
        MyApplication.website_url = local(urls[0], server);
        MyApplication.BASE_URL = local(urls[1], server);
        MyApplication.upload_url = local(urls[2], server);
        HnUrl.setServer(local(HnUrl.SERVER, server));
        allowClicks();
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
     * A debounced click re-enables clicks through a message that the end of a test may drop; the
     * next test then starts with clicks enabled, as a fresh app would.
     */
    private static void allowClicks() {
        try {
            Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The settings name port 18080; a run with -Dplatform.port moves them to the stand-in's port. */
    private static String local(String url, PlatformServer server) {
        return url.replace("http://127.0.0.1:18080", server.url());
    }

    /** Runs the main looper until the condition holds (replies come from OkHttp/Rx threads). */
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

    /**
     * Taps row position of a list (child null) or the given child view of that row, the way its
     * SimpleClickListener reports it (Robolectric does not lay rows out for a touch).
     */
    public static void clickItem(RecyclerView list, int position, android.view.View child) throws Exception {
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
}

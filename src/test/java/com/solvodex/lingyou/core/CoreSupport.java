package com.solvodex.lingyou.core;

import android.content.Context;
import android.os.Looper;

import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.R;

import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import stubserver.PlatformServer;

import static org.robolectric.Shadows.shadowOf;

/** The server stand-in with the addresses StartActivity reads, and waiting for replies from HTTP threads. */
public final class CoreSupport {

    private CoreSupport() {
    }

    /** Starts (once) and clears the stand-in and points the app at it, as StartActivity.initUrl(3) does. */
    public static PlatformServer server() {
        PlatformServer server = PlatformServer.start();
        server.reset();
        releaseClickDebounce();
        Context context = RuntimeEnvironment.getApplication();
        String[] urls = context.getResources().getStringArray(R.array.produce_type);
        // the settings name the stand-in's usual port; a run on another port (-Dplatform.port) follows it
        String setting = context.getString(R.string.live_server_url);
        MyApplication.website_url = urls[0].replace(setting, server.url());
        MyApplication.BASE_URL = urls[1].replace(setting, server.url());
        MyApplication.upload_url = urls[2].replace(setting, server.url());
        return server;
    }

    /**
     * ButterKnife ignores clicks until a runnable it posts re-enables them (a static flag); a test that
     * ends before the looper runs it would leave every later click ignored.
     */
    public static void releaseClickDebounce() {
        try {
            java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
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
}

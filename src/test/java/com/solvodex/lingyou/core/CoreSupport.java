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
        Context context = RuntimeEnvironment.getApplication();
        String[] urls = context.getResources().getStringArray(R.array.produce_type);
        MyApplication.website_url = urls[0];
        MyApplication.BASE_URL = urls[1];
        MyApplication.upload_url = urls[2];
        return server;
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

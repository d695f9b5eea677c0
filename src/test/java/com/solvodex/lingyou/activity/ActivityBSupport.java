package com.solvodex.lingyou.activity;

import android.content.Context;
import android.os.Looper;

import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.R;

import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import stubserver.PlatformServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Setup shared by the activity-b tests: the server stand-in with the addresses StartActivity reads
 * from its settings, a signed-in user, and waiting for replies from the HTTP threads.
 */
public final class ActivityBSupport {

    private ActivityBSupport() {
    }

    /** Starts (once) and clears the stand-in, points the app at it and signs in user "u1". */
    public static PlatformServer server() {
        PlatformServer server = PlatformServer.start();
        server.reset();
        Context context = RuntimeEnvironment.getApplication();
        String[] urls = context.getResources().getStringArray(R.array.produce_type);
        // The settings name the stand-in's default address; a test run on another port
        // (-Dplatform.port) is pointed at the stand-in's own.
        MyApplication.website_url = urls[0].replace("http://127.0.0.1:18080", server.url());
        MyApplication.BASE_URL = urls[1].replace("http://127.0.0.1:18080", server.url());
        MyApplication.upload_url = urls[2].replace("http://127.0.0.1:18080", server.url());
        MyApplication.userid = "u1";
        MyApplication.userId = "u1";
        return server;
    }

    /** Runs the main looper until the condition holds. */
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

    /** Waits until the stand-in has recorded a request for the cmd. */
    public static PlatformServer.Recorded request(final PlatformServer server, final String cmd) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return server.last(cmd) != null;
            }
        });
        return server.last(cmd);
    }
}

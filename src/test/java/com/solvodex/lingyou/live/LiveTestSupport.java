package com.solvodex.lingyou.live;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.solvodex.lingyou.HomeTestSupport;
import com.solvodex.lingyou.live.common.HnUrl;

import stubserver.PlatformServer;

import static org.robolectric.Shadows.shadowOf;

/** The live tests' server stand-in, and list layout for rows to read and tap. */
final class LiveTestSupport {

    private LiveTestSupport() {
    }

    /** The stand-in as HomeTestSupport starts it, with HnUrl following its address. */
    static PlatformServer server() {
        PlatformServer server = HomeTestSupport.server();
        HnUrl.setServer(server.url());
        return server;
    }

    /** Lays the list out the way a screen would and returns the row at position. */
    static View row(RecyclerView list, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        return list.getChildAt(position);
    }
}

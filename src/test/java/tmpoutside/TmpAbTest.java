package tmpoutside;

import android.os.Looper;
import com.ab.http.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import java.util.*;
import stubserver.PlatformServer;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TmpAbTest {
    @Test
    public void roundTrip() throws Exception {
        PlatformServer server = PlatformServer.start();
        server.reset();
        server.answer("X_CMD", "{\"retCode\":\"0\",\"v\":\"中文\"}");
        final List<String> events = new ArrayList<>();
        AbRequestParams p = new AbRequestParams();
        p.put("cmd", "X_CMD"); p.put("name", "张 三&x");
        AbStringHttpResponseListener l = new AbStringHttpResponseListener() {
            public void onStart() { events.add("start:" + (Looper.myLooper() == Looper.getMainLooper())); }
            public void onSuccess(int s, String c) { events.add("ok:" + s + ":" + c + ":" + (Looper.myLooper() == Looper.getMainLooper())); }
            public void onFailure(int s, String c, Throwable e) { events.add("fail:" + s + ":" + e); }
            public void onFinish() { events.add("finish"); }
        };
        AbHttpUtil.getInstance(RuntimeEnvironment.getApplication()).get(server.url(), p, l);
        for (int i = 0; i < 300 && !events.contains("finish"); i++) { Thread.sleep(10); shadowOf(Looper.getMainLooper()).idle(); }
        System.out.println("EVENTS " + events + " params=" + server.last("X_CMD").params + " method=" + server.last("X_CMD").method);
        events.clear();
        AbHttpUtil.getInstance(RuntimeEnvironment.getApplication()).post(server.url(), p, l);
        for (int i = 0; i < 300 && !events.contains("finish"); i++) { Thread.sleep(10); shadowOf(Looper.getMainLooper()).idle(); }
        System.out.println("EVENTS " + events + " params=" + server.last("X_CMD").params + " method=" + server.last("X_CMD").method);
        events.clear();
        p.put("file", new java.io.File("/etc/hostname"));
        AbHttpUtil.getInstance(RuntimeEnvironment.getApplication()).post(server.url(), p, l);
        for (int i = 0; i < 300 && !events.contains("finish"); i++) { Thread.sleep(10); shadowOf(Looper.getMainLooper()).idle(); }
        System.out.println("EVENTS " + events + " params=" + server.last("X_CMD").params + " method=" + server.last("X_CMD").method);
    }
}

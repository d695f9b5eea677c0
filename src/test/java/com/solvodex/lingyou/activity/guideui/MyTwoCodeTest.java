/*
 * Robolectric tests of the QR-code screen, run with native graphics so downloaded PNGs really
 * decode. The first test serves a 20x20 PNG from the stub server at the URL given in the
 * GET_USERINFO reply. It waits for both requests and for the code layout to show, then saves the
 * code and shares it. The second test uses a raw loopback socket that cuts the first download
 * short and serves the second in full, and checks that the second opening still ends with a
 * drawable. MyApplication.wxCodeImg is static, so it is cleared around its use.
 */
package com.solvodex.lingyou.activity.guideui;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;

import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.TestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import stubserver.PlatformServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 我的二维码：取回二维码图片并显示，存到手机，去分享并带上分享图标（按 URI 显示图片要真的解码，用原生图形）。 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyTwoCodeTest {

    @After
    public void tearDown() {
        TestSupport.signOut();
        // wxCodeImg is a static field, and clearing it keeps one test's code URL out of the next.
        MyApplication.wxCodeImg = "";
    }

    @Test
    public void theCodeIsFetchedShownSavedAndShared() throws Exception {
        PlatformServer server = TestSupport.server("u1");
        // Starting from empty, the only code URL in play is the one in the GET_USERINFO reply.
        MyApplication.wxCodeImg = "";
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A blank 20x20 ARGB PNG is enough to decode, and the stub serves its bytes at /code.png.
        ImageIO.write(new BufferedImage(20, 20, BufferedImage.TYPE_INT_ARGB), "png", png);
        server.answer("/code.png", png.toByteArray());
        server.answer("GET_USERINFO", "{\"retCode\":\"0\",\"result\":{\"userName\":\"王导\",\"wxCodeImg\":\""
                + server.url() + "/code.png\",\"icon2\":\"\"}}");
        final Activity a = TestSupport.start(MyTwoCodeActivity.class, TestSupport.intent(MyTwoCodeActivity.class));
        assertEquals("u1", TestSupport.waitForRequest(server, "GET_USERINFO").params.get("id"));
        TestSupport.waitForRequest(server, "/code.png");
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return a.findViewById(R.id.twocode_renzheng_linearlayout).isShown();
            }
        });
        // The image area must have been laid out with a non-zero height.
        assertTrue(a.findViewById(R.id.img_layout).getHeight() > 0);

        a.findViewById(R.id.load_code_tomobile_btn).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("二维码已保存到"));
        a.findViewById(R.id.share_code_btn).performClick();
        Intent share = shadowOf(a).getNextStartedActivity();
        assertEquals(ShareToFriendActivity.class.getName(), share.getComponent().getClassName());
        // 分享页把 assets 里的 share_logo.png 存到手机，QQ 分享把它作为图片发出
        TestSupport.start(ShareToFriendActivity.class, share);
        assertTrue(new File(MyApplication.PATH_STORAGE + "/share_logo/share_logo.png").length() > 0);
    }

    @Test
    public void aCodeCutOffMidDownloadIsFetchedAgainOnTheNextVisit() throws Exception {
        TestSupport.server("u1");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(20, 20, BufferedImage.TYPE_INT_ARGB), "png", png);
        final byte[] image = png.toByteArray();
        // Port 0 takes a free port on the loopback address.
        final ServerSocket socket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        // 第一次只送出图片的前 10 个字节就断开连接，第二次送全
        new Thread(() -> {
            // Serves exactly two connections. Each first reads the request once (up to 8192 bytes)
            // and always declares the full Content-Length. The first pass sends only 10 body bytes
            // before try-with-resources closes the socket, so the client sees a truncated body.
            // Exceptions are swallowed so that a client dropping the connection does not end the
            // loop before the second visit.
            for (int i = 0; i < 2; i++) {
                try (Socket s = socket.accept()) {
                    s.getInputStream().read(new byte[8192]);
                    OutputStream out = s.getOutputStream();
                    out.write(("HTTP/1.1 200 OK\r\nContent-Length: " + image.length + "\r\n\r\n").getBytes());
                    out.write(image, 0, i == 0 ? 10 : image.length);
                } catch (Exception ignored) {
                }
            }
        }).start();
        // Points the code URL at the socket server; the screen is then opened twice.
        MyApplication.wxCodeImg = "http://127.0.0.1:" + socket.getLocalPort() + "/code.png";
        // 第一次打开时下载中断；再次打开时重新下载，显示出完整的二维码
        TestSupport.start(MyTwoCodeActivity.class, TestSupport.intent(MyTwoCodeActivity.class));
        // Only the second opening is kept, and its image view must end up with a drawable decoded
        // from the complete download.
        final Activity a = TestSupport.start(MyTwoCodeActivity.class, TestSupport.intent(MyTwoCodeActivity.class));
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((ImageView) a.findViewById(R.id.twocode_code_img)).getDrawable() != null;
            }
        });
        // Closing the server socket ends any accept still pending on the serving thread.
        socket.close();
    }
}

/*
 * Tests the identity-card and other-certificate upload screens against a PlatformServer with user
 * 42. pick fakes the image picker by returning one ImageItem as the activity result; the screen
 * then uploads the image, and submit keeps clicking until USER_AUTH is recorded. The failure tests
 * first submit a successful upload, then reset the server and point upload_url at an address that
 * cannot be reached. They pick again and check that the screen shows the failure toast and no
 * longer submits the old address.
 */
package com.solvodex.lingyou.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import stubserver.PlatformServer;

import static com.solvodex.lingyou.TestSupport.waitFor;
import static com.solvodex.lingyou.TestSupport.waitForRequest;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** 成为导游的身份证认证：显示未通过，正反两面重新上传后提交。 */
@RunWith(RobolectricTestRunner.class)
public class CertificationTest {

    /** 点图片区，从相册选回 image */
    private static void pick(Activity a, int layout, File image) {
        a.findViewById(layout).performClick();
        // Clicking the area starts the picker for a result, and its intent is used to route the
        // reply.
        ShadowActivity.IntentForResult picker = shadowOf(a).getNextStartedActivityForResult();
        ImageItem item = new ImageItem();
        item.path = image.getAbsolutePath();
        ArrayList<ImageItem> items = new ArrayList<ImageItem>();
        items.add(item);
        // The reply is shaped like the picker's own: code RESULT_CODE_ITEMS and a list of one item
        // under "extra_result_items".
        shadowOf(a).receiveResult(picker.intent, ImagePicker.RESULT_CODE_ITEMS, new Intent().putExtra("extra_result_items", items));
    }

    @Test
    public void rejectedCardIsUploadedAgain() throws Exception {
        final PlatformServer server = TestSupport.server("42");
        // Status "2" for both id types makes the screen show "未通过", which the wait below looks
        // for.
        server.answer("GET_USER_AUTH", "{\"retCode\":\"0\",\"result\":[{\"idType\":\"1\",\"status\":\"2\",\"rejectReason\":\"模糊\"},"
                + "{\"idType\":\"2\",\"status\":\"2\"}]}");
        // Upload answers are matched by path; resultcode "1" and the stored address in result make
        // the upload succeed.
        server.answer("/upload/", "{\"resultcode\":\"1\",\"result\":\"img/card.jpg\"}");
        server.answer("USER_AUTH", "{\"retCode\":\"0\",\"retMsg\":\"ok\"}");
        final CardUploadActivity a = Robolectric.buildActivity(CardUploadActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CardUploadActivity.class)).setup().get();
        final TextView status = (TextView) a.findViewById(R.id.tv_status);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return status.getText().toString().contains("未通过");
            }
        });

        File image = File.createTempFile("card", ".jpg");
        // The same file is used for both sides, and each one uploads separately.
        pick(a, R.id.frontLayout, image);
        pick(a, R.id.afterLayout, image);
        submit(server, a);
        PlatformServer.Recorded r = waitForRequest(server, "USER_AUTH");
        // The two addresses are joined with "|", front side first.
        assertEquals("img/card.jpg|img/card.jpg", r.params.get("certificateImg"));
        assertEquals("42", r.params.get("userId"));
    }

    /** 身份证：两面传上去后又选了一张正面，这张因网络出错没传上去：提示失败，提交不送上一张的地址。 */
    @Test
    public void cardReportsAFailedUploadAndDropsTheOldAddress() throws Exception {
        final PlatformServer server = TestSupport.server("42");
        server.answer("/upload/", "{\"resultcode\":\"1\",\"result\":\"img/old.jpg\"}");
        final CardUploadActivity a = Robolectric.buildActivity(CardUploadActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CardUploadActivity.class)).setup().get();
        pick(a, R.id.frontLayout, TestSupport.jpeg());
        pick(a, R.id.afterLayout, TestSupport.jpeg());
        submit(server, a);
        // Settling lets the first submit's answer be handled before the server is reset.
        settle();
        // After the reset, the later null check sees only requests made after the failed upload.
        server.reset();
        // Changing the static URL directly makes only the next upload fail; other requests still
        // reach the server.
        MyApplication.upload_url = "http://127.0.0.1:1/upload/";
        pick(a, R.id.frontLayout, TestSupport.jpeg());
        assertFailedUploadIsNotSubmitted(server, a);
    }

    /** 其他证件：查询和提交都得到没有内容的应答（HTTP 出错），页面不崩，留在本页。 */
    @Test
    public void otherCertificateSurvivesAnswersWithoutBody() throws Exception {
        final PlatformServer server = TestSupport.server("42");
        // A body of "null" gives the screen an answer with no content, for both the query and the
        // submit.
        server.answer("GET_USER_AUTH", "null");
        server.answer("/upload/", "{\"resultcode\":\"1\",\"result\":\"img/other.jpg\"}");
        server.answer("USER_AUTH", "null");
        final OtherCertificateUploadActivity a = Robolectric.buildActivity(OtherCertificateUploadActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OtherCertificateUploadActivity.class)).setup().get();
        waitForRequest(server, "GET_USER_AUTH");
        pick(a, R.id.iv_other_image, TestSupport.jpeg());
        submit(server, a);
        settle(); // 等应答回到主线程处理完
        // The submit still carries the uploaded address, even though its answer has no content.
        assertEquals("img/other.jpg", server.last("USER_AUTH").params.get("certificateImg"));
        // With no usable answer, the screen stays open.
        assertFalse(a.isFinishing());
    }

    /** 其他证件：第一张传上去后又选了一张，这张因网络出错没传上去：提示失败，提交不送第一张的地址。 */
    @Test
    public void otherCertificateReportsAFailedUploadAndDropsTheOldAddress() throws Exception {
        final PlatformServer server = TestSupport.server("42");
        server.answer("/upload/", "{\"resultcode\":\"1\",\"result\":\"img/old.jpg\"}");
        final OtherCertificateUploadActivity a = Robolectric.buildActivity(OtherCertificateUploadActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OtherCertificateUploadActivity.class)).setup().get();
        pick(a, R.id.iv_other_image, TestSupport.jpeg());
        submit(server, a); // 第一张传上去了：提交带上它；第二张上传时连不上
        settle();
        server.reset();
        MyApplication.upload_url = "http://127.0.0.1:1/upload/";
        pick(a, R.id.iv_other_image, TestSupport.jpeg());
        assertFailedUploadIsNotSubmitted(server, a);
    }

    /** 点提交，直到提交的请求发出（上传的地址回来以前点了只有提示）。 */
    private static void submit(final PlatformServer server, final Activity a) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Each round clicks again after the looper has run. Clicks made before the upload
                // address returns only show a toast, so this ends once the address has been used.
                a.findViewById(R.id.submit_btn).performClick();
                return server.last("USER_AUTH") != null;
            }
        });
    }

    /** 换上的图片没传上去：提示失败，再点提交也不发请求（不带上一张的地址）。 */
    private static void assertFailedUploadIsNotSubmitted(PlatformServer server, Activity a) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The failure toast shows that the screen has handled the failed upload before
                // submit is tried.
                return "证件上传失败，请重新选择图片".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        a.findViewById(R.id.submit_btn).performClick();
        settle();
        // Null here means no submit at all, since the reset, with either the old or the new
        // address.
        assertNull(server.last("USER_AUTH"));
    }

    /** 等发出的请求和应答都处理完（1 秒）。 */
    private static void settle() throws Exception {
        // The condition depends only on time, so this runs the looper every 20 ms for about one
        // second, well within waitFor's 10-second limit.
        final long end = System.currentTimeMillis() + 1000;
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return System.currentTimeMillis() > end;
            }
        });
    }
}

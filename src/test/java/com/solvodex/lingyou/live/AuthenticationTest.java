/*
 * Tests the anchor application form. Each test builds AuthenticationActivity on a stub server and
 * may upload photos and a video through the same dialog and result paths a user triggers. It then
 * fills the four text fields and presses confirm. submit returns the latest toast, which is how
 * validation messages are checked. uploaded waits for the success toast and then resets toasts, so
 * the next wait cannot be met by an old one. A send shows up as a recorded applyAnchor request,
 * and the lack of one as last returning null after a short pause.
 */
package com.solvodex.lingyou.live;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.TextView;

import com.solvodex.lingyou.R;
import com.solvodex.lingyou.TestSupport;
import com.solvodex.lingyou.live.dialog.HnSelectPicDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.concurrent.Callable;

import stubserver.PlatformServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** 主播认证逐项检查，全部通过前不发送；两张照片和视频上传后随申请发出 */
@RunWith(RobolectricTestRunner.class)
public class AuthenticationTest {

    /**
     * Each test sets this before calling the helpers, which all read it.
     */
    private AuthenticationActivity a;

    private String submit(String name, String phone, String idCard, String des) {
        ((TextView) a.findViewById(R.id.apply_name_tv)).setText(name);
        ((TextView) a.findViewById(R.id.apply_phone_tv)).setText(phone);
        ((TextView) a.findViewById(R.id.apply_idcard_tv)).setText(idCard);
        ((TextView) a.findViewById(R.id.apply_des_tv)).setText(des);
        // Idling the main looper lets the toast from the click be posted before it is read.
        a.findViewById(R.id.apply_ensure_btn).performClick();
        ShadowLooper.idleMainLooper();
        return ShadowToast.getTextOfLatestToast();
    }

    /** 等到上传成功的提示 */
    private static void uploaded() throws Exception {
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return RuntimeEnvironment.getApplication().getString(R.string.upload_succeed).equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // Without this reset, a second upload would find the first success toast and stop waiting
        // at once.
        ShadowToast.reset();
    }

    /** 点照片位 id，从图库选回一张照片并等它上传完 */
    private void photo(int id) throws Exception {
        TestSupport.click(a, id);
        // The click shows the picture dialog through a fragment transaction, which must be run
        // before the dialog can be found by its tag.
        a.getFragmentManager().executePendingTransactions();
        // The gallery reply is handed straight to the dialog, with a JPEG file as its data.
        a.getFragmentManager().findFragmentByTag("phone").onActivityResult(HnSelectPicDialog.REQUEST_GALLERY,
                Activity.RESULT_OK, new Intent().setData(Uri.fromFile(TestSupport.jpeg())));
        uploaded();
    }

    /** 点视频区，从图库选回一段视频并等它上传完 */
    private void video() throws Exception {
        Uri clip = Uri.parse("content://gallery/video/1");
        // The video is picked by content URI, so a cursor is registered for that URI whose DATA
        // column gives a readable file path.
        RoboCursor cursor = new RoboCursor();
        cursor.setColumnNames(Arrays.asList(MediaStore.Video.Media.DATA));
        cursor.setResults(new Object[][]{{TestSupport.jpeg().getPath()}});
        shadowOf(a.getContentResolver()).setCursor(clip, cursor);
        TestSupport.click(a, R.id.load_vide_re);
        // The intent the click started for a result is answered with the clip URI, as the gallery
        // would.
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(clip));
        uploaded();
    }

    private static PlatformServer uploads() {
        PlatformServer server = TestSupport.server();
        // Every image upload returns card.png and every video upload returns me.mp4, so the
        // application's fields show which uploads were used.
        server.answer("/upload/index.php", "{\"c\":1,\"m\":\"\",\"url\":\"card.png\"}");
        server.answer("/upload/video.php", "{\"c\":1,\"m\":\"\",\"url\":\"me.mp4\"}");
        return server;
    }

    @Test
    public void photosAndTheChosenVideoAreSentWithTheApplication() throws Exception {
        PlatformServer server = uploads();
        a = Robolectric.buildActivity(AuthenticationActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AuthenticationActivity.class)).setup().get();
        photo(R.id.apply_imgone_img);
        photo(R.id.apply_imgtwo_img);
        video();
        submit("Li Lei", "13800138000", "11010519491231002X", "guide");
        PlatformServer.Recorded sent = TestSupport.waitForRequest(server, "/app/1/applyAnchor");
        assertEquals("me.mp4", sent.params.get("video"));
        // Both photo slots get card.png, so imgs holds the two joined by a comma.
        assertEquals("card.png,card.png", sent.params.get("imgs"));
    }

    /** 只传了一张照片：提示上传照片，不发送 */
    @Test
    public void oneOfTheTwoPhotosIsNotEnough() throws Exception {
        PlatformServer server = uploads();
        a = Robolectric.buildActivity(AuthenticationActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AuthenticationActivity.class)).setup().get();
        photo(R.id.apply_imgtwo_img);
        video();
        assertEquals(a.getString(R.string.real_upload_photo), submit("Li Lei", "13800138000", "11010519491231002X", "guide"));
        // The pause gives a wrongly sent request time to reach the stub before its absence is
        // checked.
        Thread.sleep(200);
        assertNull(server.last("/app/1/applyAnchor"));
    }

    @Test
    public void eachFieldIsCheckedBeforeSending() throws Exception {
        PlatformServer server = TestSupport.server();
        a = Robolectric.buildActivity(AuthenticationActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AuthenticationActivity.class)).setup().get();
        // Each call corrects the field whose message the call before asserted: name, then phone,
        // ID card and description. Each message is thus the first failing check in that order.
        assertEquals(a.getString(R.string.apply_name), submit("", "13800138000", "", ""));
        assertEquals(a.getString(R.string.apply_phone_error), submit("Li Lei", "12345", "", ""));
        assertEquals(a.getString(R.string.apply_idcard_error), submit("Li Lei", "13800138000", "1234", ""));
        assertEquals(a.getString(R.string.apply_des), submit("Li Lei", "13800138000", "11010519491231002X", ""));
        // With every text field valid but no photos uploaded, the photo message comes last.
        assertEquals(a.getString(R.string.real_upload_photo), submit("Li Lei", "13800138000", "11010519491231002X", "guide"));
        Thread.sleep(200);
        assertNull(server.last("/app/1/applyAnchor"));
    }
}

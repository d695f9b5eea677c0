/*
 * Robolectric tests for the video recording screens and the publish screens they lead to. setUp
 * logs in as user 42 through TestSupport.server and registers one camera with a 480P camcorder
 * profile. record drives a RecoderVideoActivity through two taps of its button, writing bytes to
 * the recorder's output path in between, and returns the intent it starts next. Each publish test
 * feeds that intent to its publish page, supplies a cover through pickedCover, posts an
 * AddTopicEvent for the category and types a title. It then checks the requests recorded by the
 * PlatformServer or the service that was started.
 */
package com.solvodex.lingyou.recorder;

import android.content.Intent;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.Service.UpLoadService;
import com.solvodex.lingyou.TestSupport;
import com.solvodex.lingyou.live.RecordeCreateActivity;
import com.solvodex.lingyou.live.back.SmallVideoPublishActivity;
import com.solvodex.lingyou.live.bean.LocalVideoBean;
import com.solvodex.lingyou.live.utils.AddTopicEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamcorderProfile;
import org.robolectric.shadows.ShadowCamera;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;

import stubserver.PlatformServer;

import static com.solvodex.lingyou.TestSupport.waitFor;
import static com.solvodex.lingyou.TestSupport.waitForRequest;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 录制视频并发布：录小视频后在发布页选封面、分类、写描述，发布时视频传到上传替身；
 * 录直播回放视频后在发布页发布，交给上传服务。
 */
@RunWith(RobolectricTestRunner.class)
public class RecordTest {

    /**
     * Server kept from setUp; tests register answers on it by path and read back the parameters
     * that were sent.
     */
    private PlatformServer server;

    @Before
    public void setUp() {
        server = TestSupport.server("42");
        // 设备上有一个后置摄像头，能录 480P
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        // Registers a profile for camera id 0 at QUALITY_480P, so the recorder can look up a 480P
        // profile for the only camera.
        ShadowCamcorderProfile.addProfile(0, CamcorderProfile.QUALITY_480P,
                ShadowCamcorderProfile.createProfile(10, CamcorderProfile.QUALITY_480P, 2, 2, 1000000, 30, 640, 480, 3, 96000, 44100, 1));
    }

    /** 打开录制页，按两次录制键录一段，返回录完后打开下一页的 intent */
    private Intent record(Class<? extends RecoderVideoActivity> screen) throws Exception {
        // Each subclass passed in leads to a different next page, as the two publish tests check.
        RecoderVideoActivity a = TestSupport.start(screen, TestSupport.intent(screen));
        SurfaceView surface = (SurfaceView) a.findViewById(R.id.recoder_surface);
        // Robolectric's fake SurfaceHolder never reports a surface on its own, so the test calls
        // surfaceCreated on every registered callback before recording can start.
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(surface.getHolder());
        }
        a.findViewById(R.id.recoder_btn).performClick();
        // The first tap starts recording, and the label changing to 停止 shows it.
        assertEquals("停止", ((android.widget.Button) a.findViewById(R.id.recoder_btn)).getText().toString());
        // 摄像头写出视频文件（Robolectric 的 MediaRecorder 不写文件）
        Field recorder = RecoderVideoActivity.class.getDeclaredField("mRecorder");
        recorder.setAccessible(true);
        // Writes 4096 bytes so that the path handed to the next page names a real file, which the
        // check after the second tap requires.
        try (FileOutputStream out = new FileOutputStream(shadowOf((MediaRecorder) recorder.get(a)).getOutputPath())) {
            out.write(new byte[4096]);
        }
        // The second tap stops recording and starts the next page, whose path extra must point to
        // the written file.
        a.findViewById(R.id.recoder_btn).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertTrue(new File(next.getStringExtra("path")).exists());
        return next;
    }

    /** 图片选择页选好封面后返回的数据 */
    private Intent pickedCover() throws Exception {
        // The cover is uploaded to /upload/index.php; the url in this answer, cover.png, is what
        // is later sent as videoimg.
        server.answer("/upload/index.php", "{\"c\":1,\"m\":\"\",\"url\":\"cover.png\"}");
        File cover = new File(RuntimeEnvironment.getApplication().getCacheDir(), "cover.jpg");
        try (FileOutputStream out = new FileOutputStream(cover)) {
            out.write(new byte[]{1, 2, 3});
        }
        // ImagePicker returns its picks as an ImageItem list under EXTRA_RESULT_ITEMS; only path
        // is filled here.
        ImageItem item = new ImageItem();
        item.path = cover.getAbsolutePath();
        ArrayList<ImageItem> picked = new ArrayList<>();
        picked.add(item);
        return new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, picked);
    }

    @Test
    public void recordedSmallVideoIsPublishedToTheUploadServer() throws Exception {
        // 服务器给的上传凭证：access key、签名、编码后的策略
        String token = "ak:sign:" + android.util.Base64.encodeToString("{\"scope\":\"videos\",\"deadline\":4102444800}".getBytes("UTF-8"),
                android.util.Base64.URL_SAFE | android.util.Base64.NO_WRAP);
        server.answer("/app/1/getVideoUploadToken", "{\"c\":1,\"m\":\"\",\"d\":\"" + token + "\"}");
        server.answer("/qiniu", "{\"key\":\"k\",\"hash\":\"h\",\"videoid\":\"77\"}");
        Intent next = record(RecoderSmallVideoActivity2.class);
        assertEquals(SmallVideoPublishActivity.class.getName(), next.getComponent().getClassName());

        final SmallVideoPublishActivity a = TestSupport.start(SmallVideoPublishActivity.class, next);
        // Tapping the cover opens the picker. The picker's result is then delivered directly
        // through onActivityResult with request code 100 and RESULT_CODE_ITEMS.
        TestSupport.click(a, R.id.iv_small_video_cover);
        a.onActivityResult(100, ImagePicker.RESULT_CODE_ITEMS, pickedCover());
        waitForRequest(server, "/upload/index.php");
        // The category arrives as an AddTopicEvent on the default EventBus; its second value, 3,
        // is what gets sent as videoclass.
        EventBus.getDefault().post(new AddTopicEvent("风景", "3"));
        TestSupport.type(a, R.id.et_edit_live_baseinfo_title, "湖边日落");
        // The click is repeated inside waitFor until the token request is recorded, so the test
        // does not depend on when the page becomes ready to publish.
        waitFor(() -> {
            TestSupport.click(a, R.id.tv_small_video_publish);
            return server.last("/app/1/getVideoUploadToken") != null;
        });
        PlatformServer.Recorded asked = server.last("/app/1/getVideoUploadToken");
        assertEquals("湖边日落", asked.params.get("videotitle"));
        assertEquals("3", asked.params.get("videoclass"));
        assertEquals("cover.png", asked.params.get("videoimg"));
        PlatformServer.Recorded upload = waitForRequest(server, "/qiniu");
        assertEquals(token, upload.params.get("token"));
        // A successful publish ends with the page finishing.
        TestSupport.waitFinished(a);
    }

    @Test
    public void leavingWhileRecordingLetsTheNextTapRecordAgain() throws Exception {
        // Starts the base RecoderVideoActivity directly instead of through record, because no file
        // and no next page are needed.
        RecoderVideoActivity a = TestSupport.start(RecoderVideoActivity.class, TestSupport.intent(RecoderVideoActivity.class));
        SurfaceView surface = (SurfaceView) a.findViewById(R.id.recoder_surface);
        // The callbacks are copied into a list so the same ones can later be told that the surface
        // was destroyed and created again.
        java.util.List<SurfaceHolder.Callback> callbacks = new ArrayList<>(shadowOf(surface).getFakeSurfaceHolder().getCallbacks());
        for (SurfaceHolder.Callback callback : callbacks) {
            callback.surfaceCreated(surface.getHolder());
        }
        a.findViewById(R.id.recoder_btn).performClick();
        // 录制中离开页面（画面销毁），再回来
        for (SurfaceHolder.Callback callback : callbacks) {
            callback.surfaceDestroyed(surface.getHolder());
            callback.surfaceCreated(surface.getHolder());
        }
        android.widget.Button button = (android.widget.Button) a.findViewById(R.id.recoder_btn);
        assertEquals("录制", button.getText().toString());
        button.performClick();
        assertEquals("停止", button.getText().toString());
    }

    @Test
    public void recordedVideoIsHandedToTheUploadService() throws Exception {
        // The token d is "t", and it must reach the LocalVideoBean handed to UpLoadService.
        server.answer("/app/1/getVideoUploadToken", "{\"c\":1,\"m\":\"\",\"d\":\"t\"}");
        Intent next = record(RecoderVideoActivity.class);
        assertEquals(RecordeCreateActivity.class.getName(), next.getComponent().getClassName());

        final RecordeCreateActivity a = TestSupport.start(RecordeCreateActivity.class, next);
        // On this page ll_edit_live_back_pager is the view tapped before the cover picker's result
        // is delivered.
        TestSupport.click(a, R.id.ll_edit_live_back_pager);
        a.onActivityResult(100, ImagePicker.RESULT_CODE_ITEMS, pickedCover());
        waitForRequest(server, "/upload/index.php");
        EventBus.getDefault().post(new AddTopicEvent("风景", "3"));
        TestSupport.type(a, R.id.tv_live_back_title, "古城夜景");
        TestSupport.click(a, R.id.btn_edit_live_back_save);
        // Saving first requests an upload token with the typed title, and only then starts the
        // service.
        assertEquals("古城夜景", waitForRequest(server, "/app/1/getVideoUploadToken").params.get("videotitle"));
        // The upload itself runs in UpLoadService, so the test waits for a started service instead
        // of a server request.
        waitFor(() -> shadowOf(a).peekNextStartedService() != null);
        Intent service = shadowOf(a).getNextStartedService();
        assertEquals(UpLoadService.class.getName(), service.getComponent().getClassName());
        // upload_param holds a Serializable LocalVideoBean carrying the recorded file path and the
        // token.
        LocalVideoBean bean = (LocalVideoBean) service.getSerializableExtra("upload_param");
        assertEquals(next.getStringExtra("path"), bean.getFilePath());
        assertEquals("t", bean.getToken());
    }
}

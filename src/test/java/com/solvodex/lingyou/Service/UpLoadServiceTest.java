/*
 * Starts UpLoadService with a LocalVideoBean and checks three outcomes against the
 * NewVideoDBService store. A bean with no stored record is broadcast as uploaded. A stored bean
 * with a file is sent to the stub server's /qiniu endpoint and its record deleted. A stored bean
 * whose file is missing is refused with a toast.
 */
package com.solvodex.lingyou.Service;

import android.app.Application;
import android.content.Intent;

import com.solvodex.lingyou.TestSupport;
import com.solvodex.lingyou.live.bean.LocalVideoBean;
import com.solvodex.lingyou.video.NewVideoDBService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.PlatformServer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UpLoadServiceTest {

    private static Intent start(LocalVideoBean bean) {
        // 如 RecordeCreateActivity.publishToService 启动它
        Intent service = new Intent(RuntimeEnvironment.getApplication(), UpLoadService.class);
        service.putExtra("upload_param", bean);
        // Only create and startCommand run, with flags 0 and start id 1, and the service is not
        // destroyed here.
        Robolectric.buildService(UpLoadService.class, service).create().startCommand(0, 1);
        return service;
    }

    /**
     * Every bean gets the placeholder token t, which the upload test replaces before starting.
     */
    private static LocalVideoBean bean(String key, String path) {
        LocalVideoBean bean = new LocalVideoBean();
        bean.setKey(key);
        bean.setTitle("video " + key);
        bean.setFilePath(path);
        bean.setToken("t");
        return bean;
    }

    @Test
    public void aVideoNoLongerStoredCountsAsUploaded() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        start(bean("gone", "/nowhere.mp4"));
        TestSupport.waitFor(() -> shadowOf(app).getBroadcastIntents().size() >= 2);
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // Order matters: the success broadcast carrying the bean comes first, then
        // receive_upload_service.
        assertEquals("receive_upload_success", sent.get(0).getAction());
        assertEquals("gone", ((LocalVideoBean) sent.get(0).getSerializableExtra("bean")).getKey());
        assertEquals("receive_upload_service", sent.get(1).getAction());
    }

    @Test
    public void uploadsAStoredVideoAndForgetsIt() throws Exception {
        PlatformServer server = TestSupport.server();
        server.answer("/qiniu", "{\"key\":\"k2\",\"hash\":\"h2\"}");
        Application app = RuntimeEnvironment.getApplication();
        File video = new File(app.getCacheDir(), "v.mp4");
        try (FileOutputStream out = new FileOutputStream(video)) {
            // The 2048 zero bytes give the upload a real, non-empty file.
            out.write(new byte[2048]);
        }
        LocalVideoBean bean = bean("k2", video.getPath());
        // Saving the record is what separates this case from the first test, where an unstored
        // bean counted as uploaded.
        NewVideoDBService.getInstance(app).save(bean);
        // 服务器连同文件名一起给的上传凭证：access key、签名、编码后的策略
        bean.setToken("ak:sign:" + android.util.Base64.encodeToString(
                "{\"scope\":\"videos:k2\",\"deadline\":4102444800}".getBytes("UTF-8"),
                android.util.Base64.URL_SAFE | android.util.Base64.NO_WRAP));
        start(bean);
        // 测试运行时上传线程仍在广播，所以等待时读取保存的记录
        TestSupport.waitFor(() -> NewVideoDBService.getInstance(app).find("k2") == null);
        // The upload form's key must be the bean's key, k2.
        assertEquals("k2", server.last("/qiniu").params.get("key"));
        assertNull(NewVideoDBService.getInstance(app).find("k2"));
        // 再等上传线程最后的成功广播发出，免得它落进下一个测试的广播记录
        TestSupport.waitFor(() -> shadowOf(app).getBroadcastIntents().size() >= 2);
    }

    @Test
    public void aStoredVideoWhoseFileIsMissingIsRefused() {
        LocalVideoBean bean = bean("k1", new File(RuntimeEnvironment.getApplication().getCacheDir(), "missing.mp4").getPath());
        NewVideoDBService.getInstance(RuntimeEnvironment.getApplication()).save(bean);
        start(bean);
        // This is checked right after start without waiting, so the refusal and its toast must
        // happen during startCommand.
        assertEquals("上传的视频不存在,请重新录制", ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .noneMatch(i -> "receive_upload_success".equals(i.getAction())));
    }
}

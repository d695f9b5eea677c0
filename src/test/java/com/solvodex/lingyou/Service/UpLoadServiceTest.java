package com.solvodex.lingyou.Service;

import android.app.Application;
import android.content.Intent;

import com.solvodex.lingyou.core.CoreSupport;
import com.solvodex.lingyou.live.bean.LocalVideoBean;
import com.solvodex.lingyou.video.NewVideoDBService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UpLoadServiceTest {

    private static Intent start(LocalVideoBean bean) {
        // as RecordeCreateActivity.publishToService starts it
        Intent service = new Intent(RuntimeEnvironment.getApplication(), UpLoadService.class);
        service.putExtra("upload_param", bean);
        Robolectric.buildService(UpLoadService.class, service).create().startCommand(0, 1);
        return service;
    }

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
        CoreSupport.waitFor(() -> shadowOf(app).getBroadcastIntents().size() >= 2);
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        assertEquals("receive_upload_success", sent.get(0).getAction());
        assertEquals("gone", ((LocalVideoBean) sent.get(0).getSerializableExtra("bean")).getKey());
        assertEquals("receive_upload_service", sent.get(1).getAction());
    }

    @Test
    public void aStoredVideoWhoseFileIsMissingIsRefused() {
        LocalVideoBean bean = bean("k1", new File(RuntimeEnvironment.getApplication().getCacheDir(), "missing.mp4").getPath());
        NewVideoDBService.getInstance(RuntimeEnvironment.getApplication()).save(bean);
        start(bean);
        assertEquals("上传的视频不存在,请重新录制", ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .noneMatch(i -> "receive_upload_success".equals(i.getAction())));
    }
}

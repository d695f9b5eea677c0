/*
 * Runs three separate flows. In the first, a picked cover goes through onActivityResult and
 * upload, a topic arrives over EventBus, and a title is typed. The start button is then tapped
 * until genLive is requested, after which the startLive parameters and the AnchorActivity intent
 * carrying the push address are checked. That same intent builds the anchor room, which must hold
 * an AnchorLiveFragment in live_frame. The other two flows use the music dialogs: a local file
 * without a singer part plays and closes the dialog, and a failed search download returns its row
 * to a downloadable state.
 */
package com.solvodex.lingyou.live;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.TestSupport;
import com.solvodex.lingyou.live.fragment.AnchorLiveFragment;
import com.solvodex.lingyou.live.music.LocalMp3Activity;
import com.solvodex.lingyou.live.music.SearchMP3Activity;
import com.solvodex.lingyou.live.utils.AddTopicEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import stubserver.PlatformServer;

import static com.solvodex.lingyou.TestSupport.waitFor;
import static com.solvodex.lingyou.TestSupport.waitForRequest;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * 开始直播：上传封面，选话题和标题，genLive 给出推流地址，startLive 开播；随后主播直播间在推流替身上打开
 */
@RunWith(RobolectricTestRunner.class)
public class StartLivePushTest {

    @Test
    public void coverTopicAndTitleStartTheAnchorRoom() throws Exception {
        PlatformServer server = TestSupport.server();
        // The upload reply's url "cover.png" must come back later as livelogo.
        server.answer("/upload/index.php", "{\"c\":1,\"m\":\"\",\"url\":\"cover.png\"}");
        // The up_url here is the push address expected in the room intent's liveurl extra.
        server.answer("/app/1/genLive", "{\"c\":1,\"m\":\"\",\"d\":{\"up_url\":\"rtmp://127.0.0.1:1/push/9\"}}");
        server.answer("/app/1/startLive", "{\"c\":1,\"m\":\"\",\"d\":{\"notify\":\"ws://127.0.0.1:1/chat\",\"unreadmsg\":0,"
                + "\"live_notice\":[],\"anthor\":{\"id\":\"9\",\"nick\":\"Ann\",\"avatar\":\"a.png\",\"dot\":\"0\"}}}");
        final StartLiveActivity a = Robolectric.buildActivity(StartLiveActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), StartLiveActivity.class)).setup().get();

        // A small file is written to the cache directory so the picked path names a file that
        // exists.
        File cover = new File(RuntimeEnvironment.getApplication().getCacheDir(), "cover.jpg");
        try (FileOutputStream out = new FileOutputStream(cover)) {
            out.write(new byte[]{1, 2, 3});
        }
        ImageItem item = new ImageItem();
        item.path = cover.getAbsolutePath();
        ArrayList<ImageItem> picked = new ArrayList<>();
        picked.add(item);
        // Hands the activity a picker result directly: request code 100, the picker's items result
        // code, and a one-item list.
        a.onActivityResult(100, ImagePicker.RESULT_CODE_ITEMS, new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, picked));
        // Waits for the upload so the cover URL is in place before the start tap.
        waitForRequest(server, "/upload/index.php");
        // The topic arrives as an event; its "3" is the id expected as liveclass below.
        EventBus.getDefault().post(new AddTopicEvent("travel", "3"));
        ((EditText) a.findViewById(R.id.et_start_live_title)).setText("Old town walk");
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The tap is repeated inside the wait and the main looper is idled each time, so
                // an early tap that sends nothing is retried until genLive is requested.
                a.findViewById(R.id.btn_start_live).performClick();
                ShadowLooper.idleMainLooper();
                return server.last("/app/1/genLive") != null;
            }
        });
        PlatformServer.Recorded start = waitForRequest(server, "/app/1/startLive");
        assertEquals("Old town walk", start.params.get("livetitle"));
        assertEquals("3", start.params.get("liveclass"));
        assertEquals("cover.png", start.params.get("livelogo"));
        // 没有定位时不发经纬度
        assertNull(start.params.get("lng"));
        assertNull(start.params.get("lat"));
        // A one-element array lets the anonymous Callable hand the found intent back to the test.
        final Intent[] room = new Intent[1];
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Each get removes the intent it returns, so any other started activities are
                // dropped until the AnchorActivity intent turns up.
                Intent next = shadowOf(a).getNextStartedActivity();
                if (next != null && next.getComponent() != null
                        && AnchorActivity.class.getName().equals(next.getComponent().getClassName())) {
                    room[0] = next;
                }
                return room[0] != null;
            }
        });
        assertEquals("rtmp://127.0.0.1:1/push/9", room[0].getStringExtra("liveurl"));

        // The captured intent is reused, so the room receives the same extras as the real start.
        AnchorActivity anchor = Robolectric.buildActivity(AnchorActivity.class, room[0]).setup().get();
        assertNotNull(anchor.getSupportFragmentManager().findFragmentById(R.id.live_frame));
        assertEquals(AnchorLiveFragment.class, anchor.getSupportFragmentManager().findFragmentById(R.id.live_frame).getClass());
    }

    @Test
    public void localSongWithoutSingerPlaysWhenTapped() throws Exception {
        // 主播直播间的音乐：下载目录里的歌名没有“&歌手”
        File dir = new File(Environment.getExternalStorageDirectory(), "LocalMp3Dir");
        dir.mkdirs();
        // Creates an empty river.mp3 whose name has no '&' singer part.
        new FileOutputStream(new File(dir, "river.mp3")).close();
        // LocalMp3Activity is constructed around a plain host activity and then used as a dialog
        // through show and isShowing.
        final LocalMp3Activity music = new LocalMp3Activity(Robolectric.buildActivity(Activity.class).setup().get());
        music.show();
        RecyclerView list = (RecyclerView) music.findViewById(R.id.rv_local_music);
        // Row 0 is the only file in the directory.
        TestSupport.row(list, 0).findViewById(R.id.gamelist_item_layout).performClick();
        assertEquals("开始播放", ShadowToast.getTextOfLatestToast());
        // 开始播放后对话框自行关闭
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !music.isShowing();
            }
        });
    }

    @Test
    public void failedSongDownloadCanBeStartedAgain() throws Exception {
        // 搜到的歌下载时服务器出错（404）：行退回可下载，可以再点下载
        PlatformServer server = TestSupport.server();
        // mp3Url points at a path the server has no answer for, so the download request fails.
        server.answer("/app/1/searchMusic", "{\"c\":1,\"m\":\"\",\"d\":[{\"id\":1,\"mp3Url\":\"" + server.url()
                + "/gone.mp3\",\"name\":\"sea\",\"size\":100,\"songerName\":\"Bo\"}]}");
        LocalMp3Activity music = new LocalMp3Activity(Robolectric.buildActivity(Activity.class).setup().get());
        // The search dialog is given the music dialog's context and the music dialog itself.
        SearchMP3Activity search = new SearchMP3Activity(music.getContext(), music);
        search.show();
        ((EditText) search.findViewById(R.id.ed_search)).setText("sea");
        search.findViewById(R.id.tv_search).performClick();
        final ListView list = (ListView) search.findViewById(R.id.listview);
        // Waits for the single search result before reading row 0.
        TestSupport.waitAdapter(list, 1);
        TestSupport.row(list, 0).findViewById(R.id.iv_start_down).performClick();
        waitForRequest(server, "/gone.mp3");
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The row is fetched again on each poll, because the list may rebuild its views
                // after the failure.
                return TestSupport.row(list, 0).findViewById(R.id.iv_start_down).getVisibility() == View.VISIBLE;
            }
        });
        // After the failure the progress circle is hidden as well as the download icon shown
        // again.
        assertEquals(View.GONE, TestSupport.row(list, 0).findViewById(R.id.my_circle_progress).getVisibility());
    }
}

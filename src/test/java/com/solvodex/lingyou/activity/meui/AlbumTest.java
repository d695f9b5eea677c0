/*
 * Checks the photo album. MyPhotoActivity lists the user's photos from GET_USER_PHOTO, and its
 * right button opens AddPhotoActivity for a result. AddPhotoActivity takes picks from
 * SelectPhotoActivity, copies each into the app's photo folder, uploads it through /upload/, and
 * on send posts ADD_USER_PHOTO with the uploaded path. A success finishes it, and its result makes
 * the album reload. A second test checks that a page that failed to load is requested again rather
 * than skipped.
 */
package com.solvodex.lingyou.activity.meui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.ab.view.pullview.AbPullToRefreshView;
import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.TestSupport;
import com.solvodex.lingyou.localphoto.SelectPhotoActivity;
import com.solvodex.lingyou.localphoto.bean.PhotoInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import stubserver.PlatformServer;

import static com.solvodex.lingyou.TestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 相册：“我的动态”列出照片，点“添加”从图库选一张，存到照片文件夹并上传，发布（ADD_USER_PHOTO）后列表重新加载。 */
@RunWith(RobolectricTestRunner.class)
public class AlbumTest {

    /**
     * Two photos on a single page; the second test raises totalPageNo so that further pages are
     * allowed.
     */
    private static final String PAGE = "{\"retCode\":\"0\",\"totalPageNo\":\"1\",\"currentPageNo\":\"1\",\"result\":["
            + "{\"createTime\":\"2026-05-01 10:00\",\"imgDesc\":\"西湖\",\"imgUrls1\":\"http://127.0.0.1/1.jpg\"},"
            + "{\"createTime\":\"2026-05-02 10:00\",\"imgDesc\":\"断桥\",\"imgUrls1\":\"http://127.0.0.1/2.jpg\"}]}";

    /**
     * Signs out after each test so the signed-in user does not carry over into the next test.
     */
    @After
    public void tearDown() {
        TestSupport.signOut();
    }

    @Test
    public void pickedPhotoIsSavedUploadedAndAdded() throws Exception {
        final PlatformServer server = TestSupport.server("u1");
        server.answer("GET_USER_PHOTO", PAGE);
        server.answer("/upload/", "{\"reason\":\"success\",\"result\":\"photo/p1.jpg\"}");
        // The first publish is refused, so the error path is checked before success is answered.
        server.answer("ADD_USER_PHOTO", "{\"retCode\":\"1\",\"retMsg\":\"发布失败\"}");
        Activity album = TestSupport.start(MyPhotoActivity.class, TestSupport.intent(MyPhotoActivity.class));
        ListView list = (ListView) album.findViewById(R.id.myphoto_listview);
        TestSupport.waitAdapter(list, 2);
        assertTrue(TestSupport.texts(TestSupport.row(list, 1)).contains("断桥"));

        album.findViewById(R.id.rightbtn).performClick();
        ShadowActivity.IntentForResult open = shadowOf(album).getNextStartedActivityForResult();
        final Activity add = TestSupport.start(AddPhotoActivity.class, open.intent);
        add.findViewById(R.id.add_photo_tuku).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(add).getNextStartedActivityForResult();
        assertEquals(SelectPhotoActivity.class.getName(), pick.intent.getComponent().getClassName());
        // 图片选择页交回的结果：结果码 10，"list" 里是选中照片的路径
        ArrayList<PhotoInfo> picked = new ArrayList<PhotoInfo>();
        picked.add(new PhotoInfo(TestSupport.jpeg().getAbsolutePath()));
        // The picker's reply is delivered by hand: result code RESULT_SELECTED and a list of
        // PhotoInfo under the key list.
        shadowOf(add).receiveResult(pick.intent, SelectPhotoActivity.RESULT_SELECTED, new Intent().putExtra("list", picked));

        final GridView grid = (GridView) add.findViewById(R.id.add_photo_gridview);
        TestSupport.waitAdapter(grid, 1);
        // The grid item is the path of the copy under PATH_STORAGE/photo/, not the picked file,
        // and the copy must not be empty.
        String saved = (String) grid.getAdapter().getItem(0);
        assertTrue(saved.startsWith(MyApplication.PATH_STORAGE + "/photo/"));
        assertTrue(new File(saved).length() > 0);
        // 画出格子时开始上传，上传完进度条隐去
        final View bar = TestSupport.row(grid, 0).findViewById(R.id.id_item_progressbar);
        TestSupport.waitForRequest(server, "/upload/");
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return bar.getVisibility() == View.GONE;
            }
        });

        type(add, R.id.add_photo_et, "雷峰塔");
        // 服务器拒绝：显示它的消息，留在本页可以再发（进度条可能先于上传的地址回来，发出去以前再点）
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Clicks send only while no ADD_USER_PHOTO has been recorded, so repeated polling
                // sends one refused request, not many.
                if (server.last("ADD_USER_PHOTO") == null) {
                    add.findViewById(R.id.send_btn).performClick();
                }
                return "发布失败".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // After a refusal the screen stays open for another try.
        assertFalse(add.isFinishing());
        server.answer("ADD_USER_PHOTO", "{\"retCode\":\"0\",\"retMsg\":\"发布成功\"}");
        add.findViewById(R.id.send_btn).performClick();
        // The request carries the user id, the typed description, and the path the upload returned
        // rather than the local file.
        PlatformServer.Recorded r = TestSupport.waitForRequest(server, "ADD_USER_PHOTO");
        assertEquals("u1", r.params.get("userId"));
        assertEquals("雷峰塔", r.params.get("imgDesc"));
        assertEquals("photo/p1.jpg", r.params.get("imgUrl"));
        TestSupport.waitFinished(add);

        // After the reset the GET_USER_PHOTO answer is registered again, and the wait below is met
        // only by the reload that follows handing the add screen's result code to the album.
        server.reset();
        server.answer("GET_USER_PHOTO", PAGE);
        shadowOf(album).receiveResult(open.intent, shadowOf(add).getResultCode(), null);
        TestSupport.waitForRequest(server, "GET_USER_PHOTO");
    }

    /** 加载下一页失败后再上拉，取的仍是这一页。 */
    @Test
    public void aFailedPageIsAskedForAgain() throws Exception {
        PlatformServer server = TestSupport.server("u1");
        // Three pages in total, so pulling up after page 1 asks for page 2.
        server.answer("GET_USER_PHOTO", PAGE.replace("\"totalPageNo\":\"1\"", "\"totalPageNo\":\"3\""));
        MyPhotoActivity album = TestSupport.start(MyPhotoActivity.class, TestSupport.intent(MyPhotoActivity.class));
        TestSupport.waitAdapter((ListView) album.findViewById(R.id.myphoto_listview), 2);
        AbPullToRefreshView pull = (AbPullToRefreshView) album.findViewById(R.id.myphoto_mPullRefreshView);

        // 连不上服务器：这一页请求失败
        String baseUrl = MyApplication.BASE_URL;
        // Binding port 0 picks a free port; closing it straight away leaves an address where the
        // connection is refused.
        ServerSocket closed = new ServerSocket(0);
        MyApplication.BASE_URL = "http://127.0.0.1:" + closed.getLocalPort() + "/app";
        closed.close();
        album.onFooterLoad(pull);
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // String.valueOf turns a missing toast into the text null, so the check does not
                // throw before a toast appears.
                return String.valueOf(ShadowToast.getTextOfLatestToast()).contains("Connection refused");
            }
        });
        // The base address is restored before the retry, which must ask for page 2 again, showing
        // that the failed load did not advance the page number.
        MyApplication.BASE_URL = baseUrl;
        server.reset();
        album.onFooterLoad(pull);
        assertEquals("2", TestSupport.waitForRequest(server, "GET_USER_PHOTO").params.get("pageNo"));
    }
}

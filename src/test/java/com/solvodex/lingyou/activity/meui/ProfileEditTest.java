/*
 * Tests the one-field editors under 我的: nickname, price, introduction, language, avatar and
 * specialties. Each test opens one editor, enters or picks a value, taps the right title button,
 * and checks the USER_MODIFY parameters, the editor's result code and the static MyApplication
 * field it updates. setUp answers USER_MODIFY with success for every test, and tests that need
 * GET_LANGUAGE, uploads or GET_SPECIALTY add those answers. Avatar tests feed the gallery pick and
 * crop results back by hand, and one serves a truncated upload reply from a raw loopback socket.
 */
package com.solvodex.lingyou.activity.meui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.TestSupport;
import com.solvodex.lingyou.activity.guideui.TCChooseActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import stubserver.PlatformServer;

import static com.solvodex.lingyou.TestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** “我的”里修改单项资料（昵称、价格、自我介绍、语种、头像），各用 USER_MODIFY 保存后交回新值。 */
@RunWith(RobolectricTestRunner.class)
public class ProfileEditTest {

    private PlatformServer server;

    @Before
    public void setUp() {
        server = TestSupport.server("u1");
        server.answer("USER_MODIFY", "{\"retCode\":\"0\",\"retMsg\":\"修改成功\"}");
    }

    @After
    public void tearDown() {
        TestSupport.signOut();
    }

    /**
     * Starts the given editor with a plain intent built by TestSupport.
     */
    private static Activity open(Class<? extends Activity> screen) {
        return TestSupport.start(screen, TestSupport.intent(screen));
    }

    @Test
    public void nicknameIsSavedAndHandedBack() throws Exception {
        MyApplication.userName = "old";
        Activity activity = open(AlertNickNameActivity.class);
        // The nickname editor is prefilled from the static userName.
        assertEquals("old", ((EditText) activity.findViewById(R.id.alert_nickname_edit)).getText().toString());

        // The spaces around the name are trimmed before the request is sent, as the asserted "小明"
        // shows.
        type(activity, R.id.alert_nickname_edit, "  小明 ");
        activity.findViewById(R.id.rightbtn).performClick();

        PlatformServer.Recorded r = TestSupport.waitForRequest(server, "USER_MODIFY");
        assertEquals("u1", r.params.get("id"));
        assertEquals("小明", r.params.get("userName"));
        TestSupport.waitFinished(activity);
        // Result codes differ per editor: 2 for nickname, 35 for price, 5 for introduction, 4 for
        // language and 1 for avatar.
        assertEquals(2, shadowOf(activity).getResultCode());
        assertEquals("小明", shadowOf(activity).getResultIntent().getStringExtra("nickname"));
        assertEquals("小明", MyApplication.userName);
    }

    /** 空昵称和超过 30 字节的昵称不发送，之后合规的昵称才发出唯一一次请求。 */
    @Test
    public void emptyOrTooLongNicknameIsNotSent() throws Exception {
        Activity activity = open(AlertNickNameActivity.class);
        // A whitespace-only name counts as empty.
        type(activity, R.id.alert_nickname_edit, "   ");
        activity.findViewById(R.id.rightbtn).performClick();
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
        // 11 个汉字是 33 字节
        type(activity, R.id.alert_nickname_edit, "一二三四五六七八九十一");
        activity.findViewById(R.id.rightbtn).performClick();
        assertEquals("昵称不能超过10个汉字或二十个英文字符", ShadowToast.getTextOfLatestToast());
        // Neither rejected tap closes the editor.
        assertFalse(activity.isFinishing());

        type(activity, R.id.alert_nickname_edit, "小明");
        activity.findViewById(R.id.rightbtn).performClick();
        TestSupport.waitForRequest(server, "USER_MODIFY");
        // One request in total shows that the blank and over-long attempts sent nothing.
        assertEquals(1, TestSupport.count(server, "USER_MODIFY"));
    }

    @Test
    public void priceIsShownInYuanAndSavedInCents() throws Exception {
        MyApplication.price = "8850";
        Activity activity = open(AlertPriceActivity.class);
        // 8850 cents is shown as whole yuan, and the remaining 50 cents is dropped: 88.
        assertEquals("88", ((EditText) activity.findViewById(R.id.alert_price_edit)).getText().toString());

        type(activity, R.id.alert_price_edit, "120");
        activity.findViewById(R.id.rightbtn).performClick();

        // 120 yuan is multiplied by 100 and sent as "12000" cents.
        assertEquals("12000", TestSupport.waitForRequest(server, "USER_MODIFY").params.get("price"));
        TestSupport.waitFinished(activity);
        assertEquals(35, shadowOf(activity).getResultCode());
        assertEquals("12000", MyApplication.price);
        // Besides the static field, the price is also saved in the USER_MESSAGE preferences under
        // "price".
        assertEquals("12000", activity.getSharedPreferences("USER_MESSAGE", Context.MODE_PRIVATE).getString("price", ""));
    }

    @Test
    public void introductionIsSavedAndHandedBack() throws Exception {
        Activity activity = open(AlertIntroduceActivity.class);
        type(activity, R.id.alert_introduce_edit, "十年导游");
        // The counter shows characters left out of 100: four characters leave 96.
        assertEquals("96/100", ((TextView) activity.findViewById(R.id.show_number)).getText().toString());
        activity.findViewById(R.id.rightbtn).performClick();

        assertEquals("十年导游", TestSupport.waitForRequest(server, "USER_MODIFY").params.get("introduction"));
        TestSupport.waitFinished(activity);
        assertEquals(5, shadowOf(activity).getResultCode());
        assertEquals("十年导游", MyApplication.introduction);
    }

    /** 语种列表画出两行，已选的“英语”在列，再选“日语”一起保存。 */
    @Test
    public void languagesArePickedFromTheListAndSaved() throws Exception {
        server.answer("GET_LANGUAGE", "{\"retCode\":\"0\",\"result\":[{\"id\":\"1\",\"lanName\":\"英语\"},{\"id\":\"2\",\"lanName\":\"日语\"}]}");
        final Activity activity = TestSupport.start(ChooseLanguageActivity.class, TestSupport.intent(ChooseLanguageActivity.class)
                .putExtra("list", new java.util.ArrayList<String>(java.util.Collections.singletonList("英语"))));
        final ListView list = (ListView) activity.findViewById(R.id.choose_language_listview);
        // Rows come from the GET_LANGUAGE answer, so the test waits until the adapter holds both.
        TestSupport.waitAdapter(list, 2);
        assertEquals("日语", ((TextView) TestSupport.row(list, 1).findViewById(R.id.choosearea_listview_item_text)).getText().toString());

        list.performItemClick(TestSupport.row(list, 1), 1, 1);
        activity.findViewById(R.id.rightbtn).performClick();
        PlatformServer.Recorded r = TestSupport.waitForRequest(server, "USER_MODIFY");
        // The pre-chosen language and the newly clicked one are joined with "|" in that order.
        assertEquals("英语|日语", r.params.get("language"));
        TestSupport.waitFinished(activity);
        assertEquals(4, shadowOf(activity).getResultCode());
        assertEquals("英语|日语", MyApplication.language);
    }

    /** 头像：从相册选图，裁剪后上传（上传替身），再把上传得到的文件名存为头像。 */
    @Test
    public void pickedAvatarIsUploadedAndSaved() throws Exception {
        // The upload answer is matched on the "/upload/" path, and its result value becomes the
        // icon parameter.
        server.answer("/upload/", "{\"reason\":\"success\",\"result\":\"img/h.jpg\"}");
        Activity activity = open(AlertHeadImageActivity.class);
        activity.findViewById(R.id.alertheadimage_alertbtn).performClick();
        // btn_tuku in the popup picks from the gallery, and the editor then starts an ACTION_PICK
        // for a result.
        TestSupport.clickInPopup(R.id.btn_tuku);
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());

        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(TestSupport.jpeg())));
        ShadowActivity.IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        // The cropped bitmap comes back in the "data" extra, which starts the upload and then
        // USER_MODIFY.
        shadowOf(activity).receiveResult(crop.intent, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888)));

        assertEquals("img/h.jpg", TestSupport.waitForRequest(server, "USER_MODIFY").params.get("icon"));
        TestSupport.waitFinished(activity);
        assertEquals(1, shadowOf(activity).getResultCode());
        // headimgurl keeps a full address ending in the uploaded name, so only the suffix is
        // checked.
        assertTrue(MyApplication.headimgurl.endsWith("/img/h.jpg"));
    }

    /** 头像：上传的回答读到一半连接断开时，提示上传失败，而不是一直等着。 */
    @Test
    public void avatarUploadCutOffMidAnswerIsReported() throws Exception {
        // Port 0 lets the system choose a free port, and binding to loopback keeps the socket
        // local.
        final ServerSocket socket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        new Thread(() -> {
            try (Socket s = socket.accept()) {
                // The headers promise a 100-byte body, but only a few bytes follow before output
                // is shut, so the client reaches end of stream mid-answer.
                s.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 100\r\n\r\n{\"reason\"".getBytes());
                s.shutdownOutput();
                // The request is drained until the client closes, so the client's write is not cut
                // off.
                while (s.getInputStream().read(new byte[8192]) > 0) {
                }
            } catch (IOException ignored) {
            }
        }).start();
        // Uploads are pointed at this socket instead of the scripted server.
        MyApplication.upload_url = "http://127.0.0.1:" + socket.getLocalPort() + "/upload/";
        Activity activity = open(AlertHeadImageActivity.class);
        activity.findViewById(R.id.alertheadimage_alertbtn).performClick();
        TestSupport.clickInPopup(R.id.btn_tuku);
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(TestSupport.jpeg())));
        ShadowActivity.IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(crop.intent, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888)));
        // A failure toast must appear, rather than the editor waiting forever.
        TestSupport.waitFor(() -> "图片上传失败,请检查网络".equals(ShadowToast.getTextOfLatestToast()));
        socket.close();
    }

    /** 头像：相机取消或选中的图片读不出时不打开裁剪，不上传空的或旧的图片。 */
    @Test
    public void noCropWithoutAUsablePicture() throws Exception {
        Activity activity = open(AlertHeadImageActivity.class);
        activity.findViewById(R.id.alertheadimage_alertbtn).performClick();
        // btn_paizhao starts the camera for a result.
        TestSupport.clickInPopup(R.id.btn_paizhao);
        ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        // A cancelled camera result with a null intent must not start a crop.
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(activity).getNextStartedActivityForResult());

        activity.findViewById(R.id.alertheadimage_alertbtn).performClick();
        TestSupport.clickInPopup(R.id.btn_tuku);
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        // 相册里读不到的图片（文件已不在）
        java.io.File gone = TestSupport.jpeg();
        // The picked file is deleted first, so its Uri cannot be read.
        gone.delete();
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(gone)));
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    /** 我的特长：取消唯一选中的特长后点保存，先提示至少选一个，不把空特长发给服务器（否则已存的特长被清掉）。 */
    @Test
    public void specialtiesAreNotSavedEmpty() throws Exception {
        server.answer("GET_SPECIALTY", "{\"retCode\":\"0\",\"result\":[{\"spType\":\"1\",\"spName\":\"摄影\"},"
                + "{\"spType\":\"1\",\"spName\":\"美食\"}]}");
        java.util.ArrayList<String> chosen = new java.util.ArrayList<String>();
        chosen.add("摄影");
        Activity activity = TestSupport.start(TCChooseActivity.class,
                TestSupport.intent(TCChooseActivity.class).putExtra("tclist", chosen));
        GridView grid = (GridView) activity.findViewById(R.id.tcchoose_gridview1);
        // Rows appear after the GET_SPECIALTY answer, so the test waits until 美食 is shown.
        TestSupport.waitFor(TestSupport.shows(grid, "美食"));
        // Row 0 is 摄影, the only chosen specialty, so this click leaves none selected.
        grid.performItemClick(TestSupport.row(grid, 0), 0, 0);
        activity.findViewById(R.id.rightbtn).performClick();
        assertEquals("至少选择一个特长", ShadowToast.getTextOfLatestToast());
        // Running the main looper's pending tasks gives any posted save a chance to send before
        // absence is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(server.last("USER_MODIFY"));
    }
}

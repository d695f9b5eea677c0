/*
 * Covers the become-guide screen and the talent home page against a stub server signed in as user
 * "42". The become-guide tests load the profile through GET_USERINFO and pass edits through the
 * introduction editor by handing its result back by hand. USER_MODIFY is only sent once the
 * agreement checkbox is ticked. The failure cases swap MyApplication.BASE_URL and upload_url
 * between the stub, an unanswered path and a closed port, and expect the loading dialog to close
 * each time. The talent tests load GET_USERDESC30 and check rendering, a refused answer and a
 * missing id. hidden and closedUrl serve these cases, and tearDown signs out after each test.
 */
package com.solvodex.lingyou.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.TestSupport;
import com.solvodex.lingyou.hux.ui.ChatActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import stubserver.PlatformServer;

import static com.solvodex.lingyou.TestSupport.intent;
import static com.solvodex.lingyou.TestSupport.row;
import static com.solvodex.lingyou.TestSupport.start;
import static com.solvodex.lingyou.TestSupport.shows;
import static com.solvodex.lingyou.TestSupport.texts;
import static com.solvodex.lingyou.TestSupport.type;
import static com.solvodex.lingyou.TestSupport.waitFinished;
import static com.solvodex.lingyou.TestSupport.waitFor;
import static com.solvodex.lingyou.TestSupport.waitForRequest;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 达人和导游：成为导游、达人主页。 */
@RunWith(RobolectricTestRunner.class)
public class GuidePagesTest {

    /**
     * Shared GET_USERINFO answer. Tests wait for its introduction text to know the profile is on
     * screen, and its pipe-joined specialty is expected back unchanged on submit.
     */
    private static final String PROFILE = "{\"retCode\":\"0\",\"result\":{\"mobile\":\"13800138000\",\"icon2\":\"img/me.png\","
            + "\"serviceAdd\":\"杭州\",\"specialty\":\"摄影|美食\",\"job\":\"专业导游\",\"introduction\":\"带团五年\","
            + "\"realName\":\"张三\",\"idCardStatus\":\"1\",\"otherCardStatus\":\"3\"}}";

    private PlatformServer server;

    @Before
    public void setUp() {
        // Every request that carries the user id is expected to send "42".
        server = TestSupport.server("42");
    }

    @After
    public void tearDown() {
        TestSupport.signOut();
    }

    /** 成为导游：资料从服务器读回，改自我介绍后要先同意协议，再提交 USER_MODIFY。 */
    @Test
    public void becomeGuideSubmitsProfile() throws Exception {
        server.answer("GET_USERINFO", PROFILE);
        server.answer("USER_MODIFY", "{\"retCode\":\"0\",\"retMsg\":\"提交成功\"}");
        final BeCameGuideActivity guide = start(BeCameGuideActivity.class, intent(BeCameGuideActivity.class));
        // Searching the whole view tree for the introduction text confirms the profile was applied
        // before any click.
        waitFor(shows(guide.getWindow().getDecorView(), "带团五年"));

        guide.findViewById(R.id.introduceLayout).performClick();
        // Under Robolectric a started activity is only recorded, not run. The test builds
        // IntroduceActivity from the recorded intent and hands its result code and intent back to
        // the guide screen itself.
        ShadowActivity.IntentForResult edit = shadowOf(guide).getNextStartedActivityForResult();
        assertEquals("带团五年", edit.intent.getStringExtra("introduce"));
        IntroduceActivity introduce = start(IntroduceActivity.class, edit.intent);
        type(introduce, R.id.et_introduce, "带团五年，熟悉江南");
        introduce.findViewById(R.id.save_btn).performClick();
        shadowOf(guide).receiveResult(edit.intent, shadowOf(introduce).getResultCode(), shadowOf(introduce).getResultIntent());

        // This first submit comes before the checkbox is ticked. Idling the main looper runs any
        // posted work, so the null check means nothing was sent, not just nothing yet.
        guide.findViewById(R.id.submit_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(server.last("USER_MODIFY"));
        // Ticking the checkbox is the only change before the second submit, which must now reach
        // the server.
        guide.findViewById(R.id.checkbox).performClick();
        guide.findViewById(R.id.submit_btn).performClick();
        PlatformServer.Recorded r = waitForRequest(server, "USER_MODIFY");
        // The edited introduction goes out, while specialty is sent exactly as loaded.
        assertEquals("带团五年，熟悉江南", r.params.get("introduction"));
        assertEquals("摄影|美食", r.params.get("specialty"));
        assertEquals("42", r.params.get("id"));
        waitFinished(guide);
    }

    /** 成为导游：读资料得到没有内容的应答（HTTP 出错）、被拒绝或连不上服务器，页面不崩，加载对话框关掉。 */
    @Test
    public void becomeGuideLoadFailureClosesTheDialog() throws Exception {
        // Three load failures come in turn: a body of null, a refusal with retCode 1, and a closed
        // port. initUserInfo is called again for the last two.
        server.answer("GET_USERINFO", "null");
        BeCameGuideActivity guide = start(BeCameGuideActivity.class, intent(BeCameGuideActivity.class));
        // The dialog is read right after the load starts, and the poll waits for that dialog to
        // close.
        waitFor(hidden(ShadowDialog.getLatestDialog()));
        server.answer("GET_USERINFO", "{\"retCode\":\"1\",\"retMsg\":\"用户不存在\"}");
        guide.initUserInfo();
        waitFor(hidden(ShadowDialog.getLatestDialog()));
        // BASE_URL is pointed at a port with no listener, so this load fails at connect time.
        MyApplication.BASE_URL = closedUrl();
        guide.initUserInfo();
        waitFor(hidden(ShadowDialog.getLatestDialog()));
    }

    /** 成为导游：头像上传失败（服务器拒绝、HTTP 出错、连不上）和提交失败（HTTP 出错、连不上）都关掉对话框并提示，留在本页。 */
    @Test
    public void becomeGuideReportsFailedUploadAndSubmit() throws Exception {
        server.answer("GET_USERINFO", PROFILE);
        server.answer("/upload/", "{\"resultcode\":\"0\"}");
        // The first submit gets a null body and the second cannot connect, so only one USER_MODIFY
        // ever reaches the stub.
        server.answer("USER_MODIFY", "null");
        final BeCameGuideActivity guide = start(BeCameGuideActivity.class, intent(BeCameGuideActivity.class));
        waitFor(shows(guide.getWindow().getDecorView(), "带团五年"));
        // One picked image whose path is a real JPEG file, so the upload has content to send.
        ArrayList<ImageItem> items = new ArrayList<ImageItem>();
        items.add(new ImageItem());
        items.get(0).path = TestSupport.jpeg().getAbsolutePath();
        // Three upload targets: the current upload_url, answered by the stub with a body the
        // screen must treat as a failure, then a path the stub does not answer, then a closed
        // port.
        for (String upload : new String[]{MyApplication.upload_url, server.url() + "/missing/", closedUrl()}) {
            MyApplication.upload_url = upload;
            // Clearing toasts makes each pass check its own message instead of the previous
            // pass's.
            ShadowToast.reset();
            guide.findViewById(R.id.become_guide_headLayout).performClick();
            // The picker result is delivered by hand with the image picker's result code and items
            // extra, as if the user had chosen the image.
            shadowOf(guide).receiveResult(shadowOf(guide).getNextStartedActivityForResult().intent,
                    ImagePicker.RESULT_CODE_ITEMS, new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, items));
            waitFor(hidden(ShadowDialog.getLatestDialog()));
            assertEquals("图片上传失败，请重试", ShadowToast.getTextOfLatestToast());
        }
        guide.findViewById(R.id.checkbox).performClick();
        // Two submit targets: the stub that answers null, then a closed port.
        for (String base : new String[]{MyApplication.BASE_URL, closedUrl()}) {
            MyApplication.BASE_URL = base;
            guide.findViewById(R.id.submit_btn).performClick();
            waitFor(hidden(ShadowDialog.getLatestDialog()));
            waitFor(shows(guide.getWindow().getDecorView(), "提交失败，请稍后重试"));
        }
        // Of the two submits only the first reached the stub, because the second could not
        // connect.
        assertEquals(1, TestSupport.count(server, "USER_MODIFY"));
        // Failed submits must leave the screen open.
        assertFalse(guide.isFinishing());
    }

    /**
     * Gives a poll condition that turns true once the given dialog stops showing. The dialog is
     * fixed when hidden is called and is not looked up again on each poll.
     */
    private static Callable<Boolean> hidden(final Dialog dialog) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !dialog.isShowing();
            }
        };
    }

    /** 没有服务器在听的地址：请求连不上。 */
    private static String closedUrl() throws Exception {
        // Port 0 lets the system pick a free port. Closing the socket at once leaves an address
        // where connections are refused.
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        return "http://127.0.0.1:" + closed.getLocalPort() + "/";
    }

    /** 达人主页：显示达人的资料和服务，点“私信”和他聊天。 */
    @Test
    public void talentDetailShowsServicesAndOpensChat() throws Exception {
        // Two services are returned. The second lists two pipe-joined cities, which the row is
        // expected to show joined with 、.
        server.answer("GET_USERDESC30", "{\"retCode\":\"0\",\"result\":{\"id\":\"7\",\"userName\":\"小王\",\"providerType\":\"1\","
                + "\"sex\":\"0\",\"introduction\":\"爱旅行\",\"job\":\"导游\",\"ageGroup\":\"80后\",\"serviceNum\":12,\"score\":\"4.9\","
                + "\"commentCount\":3,\"anchor\":0,\"imgNum\":5,\"specialtyItem\":[],\"commentUserIcon\":[],\"serviceItem\":["
                + "{\"serviceId\":\"s1\",\"serviceName\":\"西湖陪游\",\"summary\":\"半天\",\"serviceCitys\":\"杭州\"},"
                + "{\"serviceId\":\"s2\",\"serviceName\":\"包车游\",\"summary\":\"一天\",\"serviceCitys\":\"杭州|苏州\"}]}}");
        TalentDetailActivity talent = start(TalentDetailActivity.class,
                intent(TalentDetailActivity.class).putExtra("talent_detail_id_param", "7"));
        // The id passed in talent_detail_id_param is sent as the request's id.
        assertEquals("7", waitForRequest(server, "GET_USERDESC30").params.get("id"));
        final TextView title = (TextView) talent.findViewById(R.id.title_content);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The title is expected to be the userName followed by 的主页, so it only matches
                // once the answer is applied.
                return "小王的主页".equals(title.getText().toString());
            }
        });
        // serviceNum 12 is shown after a fixed label.
        assertEquals("服务人次 12", ((TextView) talent.findViewById(R.id.iv_talent_detail_service_people)).getText().toString());
        RecyclerView services = (RecyclerView) talent.findViewById(R.id.rv_talent_detail_service_list);
        assertTrue(texts(row(services, 0)).contains("西湖陪游"));
        // 横向列表，一行占满一屏：像用户那样滑到第二个服务
        services.scrollToPosition(1);
        // After the scroll, row 0 is expected to show the second service, whose cities 杭州|苏州
        // appear as 杭州、苏州.
        assertTrue(texts(row(services, 0)).contains("杭州、苏州"));

        // The chat screen must receive the talent id from the intent as userId.
        TestSupport.click(talent, R.id.iv_talent_detail_msg);
        Intent chat = shadowOf(talent).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("7", chat.getStringExtra("userId"));
    }

    /** 达人主页：服务器拒绝（没有 result）时页面不崩，标题仍空着。 */
    @Test
    public void talentDetailSurvivesARefusal() throws Exception {
        // The refusal has no result object, so nothing should be written to the page.
        server.answer("GET_USERDESC30", "{\"retCode\":\"1\",\"retMsg\":\"用户不存在\"}");
        TalentDetailActivity talent = start(TalentDetailActivity.class,
                intent(TalentDetailActivity.class).putExtra("talent_detail_id_param", "7"));
        waitForRequest(server, "GET_USERDESC30");
        // 等应答回到主线程处理完
        final long end = System.currentTimeMillis() + 1000;
        // The condition ignores the page and only checks the clock, so waitFor works here as a
        // fixed one-second pause.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return System.currentTimeMillis() > end;
            }
        });
        // The title stays empty, which shows the refusal was handled without filling the page.
        assertEquals("", ((TextView) talent.findViewById(R.id.title_content)).getText().toString());
    }

    /** 达人主页没带达人 id 打开：点“私信”和“全部评论”不崩，也不打开页面。 */
    @Test
    public void talentDetailWithoutIdIgnoresMessageAndComments() {
        // No talent_detail_id_param extra is passed, so the page has no id to work with.
        TalentDetailActivity talent = start(TalentDetailActivity.class, intent(TalentDetailActivity.class));
        TestSupport.click(talent, R.id.iv_talent_detail_msg);
        TestSupport.click(talent, R.id.ll_talent_detail_common_list);
        // Neither click may start an activity.
        assertNull(shadowOf(talent).getNextStartedActivity());
    }
}

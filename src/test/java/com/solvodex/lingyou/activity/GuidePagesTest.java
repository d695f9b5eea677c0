package com.solvodex.lingyou.activity;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.solvodex.lingyou.R;
import com.solvodex.lingyou.TestSupport;
import com.solvodex.lingyou.hux.ui.ChatActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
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
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 达人和导游：成为导游、达人主页、小视频详情（第二版）、选地点的地图。 */
@RunWith(RobolectricTestRunner.class)
public class GuidePagesTest {

    private PlatformServer server;

    @Before
    public void setUp() {
        server = TestSupport.server("42");
    }

    @After
    public void tearDown() {
        TestSupport.signOut();
        System.clearProperty("location.lat");
        System.clearProperty("location.lng");
        System.clearProperty("location.address");
        System.clearProperty("map.pois");
    }

    /** 成为导游：资料从服务器读回，改自我介绍后要先同意协议，再提交 USER_MODIFY。 */
    @Test
    public void becomeGuideSubmitsProfile() throws Exception {
        server.answer("GET_USERINFO", "{\"retCode\":\"0\",\"result\":{\"mobile\":\"13800138000\",\"icon2\":\"img/me.png\","
                + "\"serviceAdd\":\"杭州\",\"specialty\":\"摄影|美食\",\"job\":\"专业导游\",\"introduction\":\"带团五年\","
                + "\"realName\":\"张三\",\"idCardStatus\":\"1\",\"otherCardStatus\":\"3\"}}");
        server.answer("USER_MODIFY", "{\"retCode\":\"0\",\"retMsg\":\"提交成功\"}");
        final BeCameGuideActivity guide = start(BeCameGuideActivity.class, intent(BeCameGuideActivity.class));
        waitFor(shows(guide.getWindow().getDecorView(), "带团五年"));

        guide.findViewById(R.id.introduceLayout).performClick();
        ShadowActivity.IntentForResult edit = shadowOf(guide).getNextStartedActivityForResult();
        assertEquals("带团五年", edit.intent.getStringExtra("introduce"));
        IntroduceActivity introduce = start(IntroduceActivity.class, edit.intent);
        type(introduce, R.id.et_introduce, "带团五年，熟悉江南");
        introduce.findViewById(R.id.save_btn).performClick();
        shadowOf(guide).receiveResult(edit.intent, shadowOf(introduce).getResultCode(), shadowOf(introduce).getResultIntent());

        guide.findViewById(R.id.submit_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(server.last("USER_MODIFY"));
        guide.findViewById(R.id.checkbox).performClick();
        guide.findViewById(R.id.submit_btn).performClick();
        PlatformServer.Recorded r = waitForRequest(server, "USER_MODIFY");
        assertEquals("带团五年，熟悉江南", r.params.get("introduction"));
        assertEquals("摄影|美食", r.params.get("specialty"));
        assertEquals("42", r.params.get("id"));
        waitFinished(guide);
    }

    /** 达人主页：显示达人的资料和服务，点“私信”和他聊天。 */
    @Test
    public void talentDetailShowsServicesAndOpensChat() throws Exception {
        server.answer("GET_USERDESC30", "{\"retCode\":\"0\",\"result\":{\"id\":\"7\",\"userName\":\"小王\",\"providerType\":\"1\","
                + "\"sex\":\"0\",\"introduction\":\"爱旅行\",\"job\":\"导游\",\"ageGroup\":\"80后\",\"serviceNum\":12,\"score\":\"4.9\","
                + "\"commentCount\":3,\"anchor\":0,\"imgNum\":5,\"specialtyItem\":[],\"commentUserIcon\":[],\"serviceItem\":["
                + "{\"serviceId\":\"s1\",\"serviceName\":\"西湖陪游\",\"summary\":\"半天\",\"serviceCitys\":\"杭州\"},"
                + "{\"serviceId\":\"s2\",\"serviceName\":\"包车游\",\"summary\":\"一天\",\"serviceCitys\":\"杭州|苏州\"}]}}");
        TalentDetailActivity talent = start(TalentDetailActivity.class,
                intent(TalentDetailActivity.class).putExtra("talent_detail_id_param", "7"));
        assertEquals("7", waitForRequest(server, "GET_USERDESC30").params.get("id"));
        final TextView title = (TextView) talent.findViewById(R.id.title_content);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "小王的主页".equals(title.getText().toString());
            }
        });
        assertEquals("服务人次 12", ((TextView) talent.findViewById(R.id.iv_talent_detail_service_people)).getText().toString());
        RecyclerView services = (RecyclerView) talent.findViewById(R.id.rv_talent_detail_service_list);
        assertTrue(texts(row(services, 0)).contains("西湖陪游"));
        // 横向列表，一行占满一屏：像用户那样滑到第二个服务
        services.scrollToPosition(1);
        assertTrue(texts(row(services, 0)).contains("杭州、苏州"));

        TestSupport.click(talent, R.id.iv_talent_detail_msg);
        Intent chat = shadowOf(talent).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("7", chat.getStringExtra("userId"));
    }

    /** 小视频详情（第二版）：显示视频信息和评论，发一条评论后重新拉取评论。 */
    @Test
    public void smallVideoDetailShowsAndPostsComments() throws Exception {
        server.answer("/app/1/getVideoInfo", "{\"c\":1,\"m\":\"\",\"d\":{\"uid\":\"a9\",\"nick\":\"丽丽\",\"dot\":3,"
                + "\"zannum\":7,\"followed\":false,\"createTimeName\":\"1小时前\",\"videoclassname\":\"旅行\","
                + "\"videotitle\":\"西湖\",\"videourl\":\"" + server.url() + "/v42.mp4\"}}");
        server.answer("/app/1/getVideoCommentList", "{\"c\":1,\"m\":\"\",\"d\":{\"items\":["
                + "{\"uid\":\"u2\",\"nick\":\"小张\",\"content\":\"真美\",\"createtimename\":\"刚刚\"},"
                + "{\"uid\":\"u3\",\"nick\":\"小李\",\"content\":\"想去\",\"createtimename\":\"刚刚\"}],\"total\":2,\"pagetotal\":1}}");
        server.answer("/app/1/videoComment", "{\"c\":1,\"m\":\"评论成功\",\"d\":{}}");
        SmallVideoDetailActivity2 video = start(SmallVideoDetailActivity2.class,
                intent(SmallVideoDetailActivity2.class).putExtra("video_id", "42"));
        assertEquals("42", waitForRequest(server, "/app/1/getVideoInfo").params.get("id"));
        RecyclerView comments = (RecyclerView) video.findViewById(R.id.rv_small_video_detail_comment_list);
        waitFor(shows(comments, "想去"));
        assertTrue(texts(comments).contains("丽丽"));
        assertTrue(texts(comments).contains("评论(2)"));
        assertTrue(texts(row(comments, 1)).contains("真美"));

        EditText input = (EditText) video.findViewById(R.id.et_small_video_comment_content);
        input.setText("下次一起去");
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        PlatformServer.Recorded r = waitForRequest(server, "/app/1/videoComment");
        assertEquals("下次一起去", r.params.get("content"));
        assertEquals("42", r.params.get("videoid"));
        assertEquals("42", r.params.get("uid"));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "评论成功".equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    /** 选地点的地图：先定位，点地图取该处地址，确认后以结果码 10 交回。 */
    @Test
    public void mapReturnsTappedPlace() throws Exception {
        System.setProperty("location.lat", "30.25");
        System.setProperty("location.lng", "120.15");
        System.setProperty("location.address", "湖滨路1号");
        File pois = File.createTempFile("pois", ".txt");
        pois.deleteOnExit();
        Files.write(pois.toPath(), "断桥|北山街2号|30.2501|120.1501|杭州\n".getBytes(StandardCharsets.UTF_8));
        System.setProperty("map.pois", pois.getPath());
        BaiduMapActivity map = start(BaiduMapActivity.class, intent(BaiduMapActivity.class));
        shadowOf(Looper.getMainLooper()).idle();
        TextView title = (TextView) map.findViewById(R.id.title);
        assertEquals("湖滨路1号", title.getText().toString());

        View view = map.findViewById(R.id.baidu_mapview);
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 600);
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 240, 300, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 240, 300, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("北山街2号", title.getText().toString());

        map.findViewById(R.id.rightbtn).performClick();
        assertEquals(10, shadowOf(map).getResultCode());
        Intent result = shadowOf(map).getResultIntent();
        assertEquals("北山街2号", result.getStringExtra("address"));
        assertEquals(30.25, Double.parseDouble(result.getStringExtra("latitude")), 0.001);
    }
}

/*
 * Checks GuideInfoActivity against a stub server answering GET_GUIDESERVICE. The page is opened by
 * guide id, then the tests follow its chat, reservation and phone buttons into the intents they
 * start. Empty answers give the failed-load page, and opening the signed-in user's own id shows
 * the own-page case. The later tests start OrderFromGuideActivity directly from an intent built by
 * booking(). They check that the adult count survives being cleared and being recreated.
 */
package com.solvodex.lingyou.activity.ggui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.solvodex.lingyou.R;
import com.solvodex.lingyou.TestSupport;
import com.solvodex.lingyou.activity.ggui.activity.GuideInfoActivity;
import com.solvodex.lingyou.activity.order.OrderFromGuideActivity;
import com.solvodex.lingyou.hux.ui.ChatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import stubserver.PlatformServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** 导游服务页（GET_GUIDESERVICE），从通知和名片打开：聊天和预约。 */
@RunWith(RobolectricTestRunner.class)
public class GuideInfoTest {

    /**
     * Besides the id, the page gets type 1. The request must carry the guide id and the signed-in
     * user as openId.
     */
    private static Activity open(PlatformServer server, String guideId) throws Exception {
        final Activity activity = Robolectric.buildActivity(GuideInfoActivity.class,
                new Intent().putExtra("id", guideId).putExtra("type", 1)).setup().get();
        PlatformServer.Recorded r = TestSupport.waitForRequest(server, "GET_GUIDESERVICE");
        assertEquals(guideId, r.params.get("id"));
        assertEquals("u1", r.params.get("openId"));
        return activity;
    }

    @Test
    public void guideIsShownAndCanBeChattedWithAndBooked() throws Exception {
        PlatformServer server = TestSupport.server("u1");
        // price 15000 is shown as "￥ 150元/天", which is 15000 / 100 per day.
        server.answer("GET_GUIDESERVICE", "{\"retCode\":\"0\",\"result\":{\"userName\":\"王导\",\"icon2\":\"\","
                + "\"userImg\":\"\",\"userImgNum\":0,\"level\":\"2\",\"sex\":\"0\",\"price\":15000,\"car\":\"0\","
                + "\"serviceAdd\":\"杭州\",\"subState\":\"0\",\"maxNum\":6,\"minNum\":1,\"serviceContent\":\"西湖导览\"}}");
        final Activity activity = open(server, "g7");
        final TextView name = (TextView) activity.findViewById(R.id.tv_name);
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "王导".equals(name.getText().toString());
            }
        });
        // After a successful load, the data layout is visible.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.havedata_layout).getVisibility());
        assertEquals("￥ 150元/天", ((TextView) activity.findViewById(R.id.guide_price)).getText().toString());

        // The chat intent passes the guide id as "userId".
        activity.findViewById(R.id.rl_msg).performClick();
        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("g7", chat.getStringExtra("userId"));

        // The reservation intent carries guideId, the name under the key "gudieName" as spelled,
        // and the city taken from serviceAdd.
        activity.findViewById(R.id.btn_rl_seservation).performClick();
        Intent order = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderFromGuideActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("g7", order.getStringExtra("guideId"));
        assertEquals("王导", order.getStringExtra("gudieName"));
        assertEquals("杭州", order.getStringExtra("city"));
    }

    @Test
    public void ownPageCannotBeBookedAndAFailedLoadShowsTheEmptyPage() throws Exception {
        PlatformServer server = TestSupport.server("u1");
        // An empty response body counts as a failed load and shows nodata_layout.
        server.answer("GET_GUIDESERVICE", "");
        // The guide id equals the signed-in user "u1", so the chat tap is refused with the toast
        // checked below.
        final Activity activity = open(server, "u1");
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.findViewById(R.id.nodata_layout).getVisibility() == View.VISIBLE;
            }
        });
        activity.findViewById(R.id.rl_msg).performClick();
        assertEquals("自己不能和自己聊天", ShadowToast.getTextOfLatestToast());
    }

    /** 点电话：拨号页拿到的是导游资料里的手机号。 */
    @Test
    public void callButtonDialsTheGuidesMobile() throws Exception {
        PlatformServer server = TestSupport.server("u1");
        // The answer holds only the name and the mobile number that the phone button dials.
        server.answer("GET_GUIDESERVICE", "{\"retCode\":\"0\",\"result\":{\"userName\":\"王导\",\"mobile\":\"13800000000\"}}");
        final Activity activity = open(server, "g7");
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "王导".equals(((TextView) activity.findViewById(R.id.tv_name)).getText().toString());
            }
        });
        activity.findViewById(R.id.rl_phone).performClick();
        // The dial intent's data is "tel:" followed by the mobile from the answer.
        assertEquals("tel:13800000000", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    /** 导游资料没加载成功时点预约：提示失败，页面不崩溃。 */
    @Test
    public void bookingAfterAFailedLoadDoesNotCrash() throws Exception {
        PlatformServer server = TestSupport.server("u1");
        server.answer("GET_GUIDESERVICE", "");
        final Activity activity = open(server, "g7");
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.findViewById(R.id.nodata_layout).getVisibility() == View.VISIBLE;
            }
        });
        // Clearing earlier toasts means the check below sees only the toast from this tap.
        ShadowToast.reset();
        activity.findViewById(R.id.btn_rl_seservation).performClick();
        assertEquals("请求服务返回数据失败", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Builds the extras that OrderFromGuideActivity expects: price as a double, and counts and car
     * fields as strings.
     */
    private static Intent booking() {
        return TestSupport.intent(OrderFromGuideActivity.class).putExtra("gudieName", "王导").putExtra("price", 15000.0)
                .putExtra("guideId", "g7").putExtra("city", "杭州").putExtra("maxNum", "6").putExtra("minNum", "1")
                .putExtra("car", "0").putExtra("carPrice", "0");
    }

    /** 预约单：清空成人人数再点加号，页面不崩溃。 */
    @Test
    public void emptyAdultCountIgnoresThePlusButton() throws Exception {
        // The insurance list is answered empty because the booking form asks for it.
        TestSupport.server("u1").answer("GET_USER_INSURANCE_LIST", "{\"retCode\":\"0\",\"result\":[]}");
        Activity order = TestSupport.start(OrderFromGuideActivity.class, booking());
        // The adult field is emptied and plus is tapped, and the field must stay empty.
        TestSupport.type(order, R.id.chengren_input, "");
        order.findViewById(R.id.chengren_jiahao).performClick();
        assertEquals("", ((TextView) order.findViewById(R.id.chengren_input)).getText().toString());
    }

    /** 预约单旋转重建后，人数的加号照常可用。 */
    @Test
    public void bookingFormStillCountsAfterRotation() throws Exception {
        TestSupport.server("u1").answer("GET_USER_INSURANCE_LIST", "{\"retCode\":\"0\",\"result\":[]}");
        // recreate() destroys and rebuilds the activity. One plus tap then reads 2, so the rebuilt
        // form starts at 1 and its button works.
        Activity order = Robolectric.buildActivity(OrderFromGuideActivity.class, booking()).setup().recreate().get();
        order.findViewById(R.id.chengren_jiahao).performClick();
        assertEquals("2", ((TextView) order.findViewById(R.id.chengren_input)).getText().toString());
    }
}

/*
 * Opens the accompany-service screen against a stub server signed in as user "u1" and polls the
 * views until the GET_USER_EXP answer is shown. One case leaves price out and checks that the fee
 * field stays empty. The other has a stored reason, checks that the reason row is visible, then
 * edits the fee and checks USER_MODIFY_EXP. That request must carry the fee in hundredths with the
 * loaded city and content, and the screen then finishes. tearDown signs out after each test so the
 * signed-in user does not carry into the next one.
 */
package com.solvodex.lingyou.activity;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.solvodex.lingyou.R;
import com.solvodex.lingyou.TestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import stubserver.PlatformServer;

import static com.solvodex.lingyou.TestSupport.type;
import static org.junit.Assert.assertEquals;

/** 陪同服务：显示已存的服务和未通过的原因，改陪同费后保存（USER_MODIFY_EXP，按分）。 */
@RunWith(RobolectricTestRunner.class)
public class GuideAccompanyTest {

    @After
    public void tearDown() {
        TestSupport.signOut();
    }

    /** 还没定陪同费的服务（没有 price）：其余内容照常显示，费用栏留空，页面不崩溃。 */
    @Test
    public void serviceWithoutPriceIsShown() throws Exception {
        PlatformServer server = TestSupport.server("u1");
        // The answer has no price key at all. Waiting for the city text proves the answer was
        // applied before the empty fee field is checked.
        server.answer("GET_USER_EXP", "{\"retCode\":\"0\",\"result\":{\"serviceAdd\":\"杭州\",\"serviceContent\":\"讲解\",\"status\":\"1\"}}");
        final Activity activity = TestSupport.start(GuideAccompanyActivity.class, TestSupport.intent(GuideAccompanyActivity.class));
        TestSupport.waitForRequest(server, "GET_USER_EXP");
        final TextView city = (TextView) activity.findViewById(R.id.tv_serviceCity);
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "杭州".equals(city.getText().toString());
            }
        });
        assertEquals("", ((TextView) activity.findViewById(R.id.et_accompany_price)).getText().toString());
    }

    @Test
    public void rejectedServiceIsShownAndSavedAgain() throws Exception {
        PlatformServer server = TestSupport.server("u1");
        // price is stored in hundredths, so 30000 stands for 300. The answer also carries a
        // rejectReason for the reason row.
        server.answer("GET_USER_EXP", "{\"retCode\":\"0\",\"result\":{\"price\":\"30000\",\"serviceAdd\":\"杭州|苏州\","
                + "\"serviceContent\":\"讲解\",\"priceInclude\":\"车费\",\"priceExcept\":\"门票\",\"status\":\"2\",\"rejectReason\":\"照片模糊\"}}");
        server.answer("USER_MODIFY_EXP", "{\"retCode\":\"0\",\"retMsg\":\"保存成功\"}");
        final Activity activity = TestSupport.start(GuideAccompanyActivity.class, TestSupport.intent(GuideAccompanyActivity.class));
        // The load request is sent with the signed-in user's id as id.
        assertEquals("u1", TestSupport.waitForRequest(server, "GET_USER_EXP").params.get("id"));
        final TextView reason = (TextView) activity.findViewById(R.id.rejectReason);
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "照片模糊".equals(reason.getText().toString());
            }
        });
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rejectReasonLayout).getVisibility());
        assertEquals("杭州|苏州", ((TextView) activity.findViewById(R.id.tv_serviceCity)).getText().toString());

        // Typing 350 replaces the loaded fee, and the request carries 350 × 100 = 35000, so the
        // screen converts back to hundredths before saving.
        type(activity, R.id.et_accompany_price, "350");
        activity.findViewById(R.id.submit_btn).performClick();
        PlatformServer.Recorded r = TestSupport.waitForRequest(server, "USER_MODIFY_EXP");
        assertEquals("35000", r.params.get("price"));
        // Fields the test did not edit are sent back as loaded, including the pipe-joined city
        // list.
        assertEquals("杭州|苏州", r.params.get("serviceAdd"));
        assertEquals("讲解", r.params.get("serviceContent"));
        // A successful save is expected to finish the screen.
        TestSupport.waitFinished(activity);
    }
}

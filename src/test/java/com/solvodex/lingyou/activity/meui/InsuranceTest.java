/*
 * Checks the insurance picker screen against a stub server that returns five insurances split by
 * ageType and days into four lists. One test walks the whole flow. It first confirms that "done"
 * with nothing picked only raises a toast. It then picks one row in each list with choose, presses
 * done, and checks three things: the single USER_MODIFY_INSU request, the result code, and the
 * picked InsuranceInfo list handed back in the result intent.
 */
package com.solvodex.lingyou.activity.meui;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.solvodex.lingyou.R;
import com.solvodex.lingyou.TestSupport;
import com.solvodex.lingyou.bean.InsuranceInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.PlatformServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** 选择保险：成人、儿童各按保期分两组列出，每组点选一份后“完成”，保存（USER_MODIFY_INSU）并交回所选。 */
@RunWith(RobolectricTestRunner.class)
public class InsuranceTest {

    /**
     * Signing out after each test keeps a user signed in here from carrying into the next test's
     * static state.
     */
    @After
    public void tearDown() {
        TestSupport.signOut();
    }

    /** 点第 position 行的勾选图标，再重画一次（重画时所选交给页面）。 */
    private static void choose(ListView list, int position) {
        TestSupport.row(list, position).findViewById(R.id.img_insurance).performClick();
        // The second lookup is the redraw the method comment relies on, so each call to choose
        // costs one click plus one row fetch.
        TestSupport.row(list, position);
    }

    @Test
    public void oneInsuranceOfEachGroupIsChosenAndSaved() throws Exception {
        PlatformServer server = TestSupport.server("u1");
        // Grouping by ageType and days gives four lists. Adult with days 1 holds ids 11 and 15, so
        // the first list has two rows. Ids 12, 13 and 14 each fill one of the other three lists.
        server.answer("GET_INSURANCE_LIST", "{\"retCode\":\"0\",\"result\":["
                + "{\"id\":\"11\",\"ageType\":\"1\",\"days\":\"1\",\"name\":\"成人基础险\",\"price\":500},"
                + "{\"id\":\"15\",\"ageType\":\"1\",\"days\":\"1\",\"name\":\"成人全面险\",\"price\":900},"
                + "{\"id\":\"12\",\"ageType\":\"1\",\"days\":\"2\",\"name\":\"成人周险\",\"price\":1200},"
                + "{\"id\":\"13\",\"ageType\":\"2\",\"days\":\"1\",\"name\":\"儿童险\",\"price\":300},"
                + "{\"id\":\"14\",\"ageType\":\"2\",\"days\":\"2\",\"name\":\"儿童周险\",\"price\":600}]}");
        server.answer("USER_MODIFY_INSU", "{\"retCode\":\"0\",\"retMsg\":\"保存成功\"}");
        Activity activity = TestSupport.start(SelectInsuranceActivity.class,
                TestSupport.intent(SelectInsuranceActivity.class).putExtra("status", "5"));
        ListView adultShort = (ListView) activity.findViewById(R.id.lv_insurances1);
        TestSupport.waitAdapter(adultShort, 2);
        assertEquals("成人全面险", ((TextView) TestSupport.row(adultShort, 1).findViewById(R.id.tv_insurance_text)).getText().toString());
        // The expected label shows that the second group's days code is shown as a 4 to 7 day
        // range rather than as the raw value.
        assertEquals("保期 4~7天", ((TextView) activity.findViewById(R.id.layout_input2).findViewById(R.id.tv_day_number)).getText().toString());

        // With nothing picked, done only shows the "still unchosen" toast. The count of 1 at the
        // end proves this click sent no save request.
        activity.findViewById(R.id.rightbtn).performClick();
        assertEquals("还有保险没有选择", ShadowToast.getTextOfLatestToast());

        // Row 1 of the first list is id 15, the comprehensive adult plan, so the first group sends
        // 15 rather than 11.
        choose(adultShort, 1);
        choose((ListView) activity.findViewById(R.id.lv_insurances2), 0);
        choose((ListView) activity.findViewById(R.id.lv_insurances3), 0);
        choose((ListView) activity.findViewById(R.id.lv_insurances4), 0);
        activity.findViewById(R.id.rightbtn).performClick();
        PlatformServer.Recorded r = TestSupport.waitForRequest(server, "USER_MODIFY_INSU");
        // Picked ids are joined with "|" in list order 1 to 4: 15 from the first list, then 12, 13
        // and 14.
        assertEquals("15|12|13|14", r.params.get("insuIds"));
        assertEquals(1, TestSupport.count(server, "USER_MODIFY_INSU"));
        TestSupport.waitFinished(activity);
        assertEquals(SelectInsuranceActivity.RESULT_CODE_INSURANCE, shadowOf(activity).getResultCode());
        // Entry 0 of the returned list is the first group's pick, matching the first id sent to
        // the server.
        List<?> chosen = (List<?>) shadowOf(activity).getResultIntent().getSerializableExtra("list");
        assertEquals("成人全面险", ((InsuranceInfo) chosen.get(0)).getName());
    }
}

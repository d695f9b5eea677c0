package com.solvodex.lingyou.volunteer.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.solvodex.lingyou.R;
import com.solvodex.lingyou.bean.VolunteerActivityDetailItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import stubserver.PlatformServer;

import static com.solvodex.lingyou.TestSupport.clickItem;
import static com.solvodex.lingyou.TestSupport.waitFor;
import static com.solvodex.lingyou.TestSupport.waitForRequest;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Volunteering: the activity list, its filter and the map, opened as the community tab opens the list.
 */
@RunWith(RobolectricTestRunner.class)
public class VolunteerListTest extends VolunteerTestBase {

    @Test
    public void activityListLoadsAndItemOpensDetail() throws Exception {
        server.answer("GET_PROGRAMS_LIST", "{\"retCode\":\"0\",\"currentPageNo\":1,\"totalPageNo\":2,"
                + "\"result\":[{\"programID\":\"p1\",\"programName\":\"植树\"},{\"programID\":\"p2\",\"programName\":\"助老\"}]}");
        server.answer("GET_PROGRAM", "{\"retCode\":\"0\",\"result\":{\"programID\":\"p2\",\"programName\":\"助老\",\"volunteerProgramReg\":0}}");
        // Opened from the community tab's volunteer header, without extras.
        final VolunteerActivityListActivity list = Robolectric.buildActivity(VolunteerActivityListActivity.class).setup().get();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list.mData.size() == 2;
            }
        });
        assertEquals("1", server.last("GET_PROGRAMS_LIST").params.get("pageNo"));

        clickItem((RecyclerView) list.findViewById(R.id.rl_volunteer_activity_list), 1, null);
        assertEquals("p2", waitForRequest(server, "GET_PROGRAM").params.get("programID"));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(list).peekNextStartedActivity() != null;
            }
        });
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals("com.solvodex.lingyou.volunteer.activity.VolunteerDetailActivity", next.getComponent().getClassName());
        assertEquals("p2", ((VolunteerActivityDetailItem) next.getSerializableExtra("param_item_detail")).getProgramID());
    }

    @Test
    public void filterConditionsReloadTheListFromPageOne() throws Exception {
        server.answer("GET_PROGRAMS_LIST", "{\"retCode\":\"0\",\"currentPageNo\":1,\"totalPageNo\":1,\"result\":[]}");
        final VolunteerActivityListActivity list = Robolectric.buildActivity(VolunteerActivityListActivity.class).setup().get();
        waitForRequest(server, "GET_PROGRAMS_LIST");

        list.findViewById(R.id.ll_activity_list_search_root).performClick();
        Intent toFilter = shadowOf(list).getNextStartedActivityForResult().intent;
        assertEquals("com.solvodex.lingyou.volunteer.activity.ActivityFilterActivity", toFilter.getComponent().getClassName());

        ActivityFilterActivity filter = Robolectric.buildActivity(ActivityFilterActivity.class, toFilter).setup().get();
        filter.etSearchBox.setText("植树");
        filter.lately.setChecked(true);
        filter.noStart.setChecked(true);
        filter.gridview.performItemClick(null, 2, 2);
        filter.submitBtn.performClick();
        assertTrue(filter.isFinishing());

        server.reset();
        server.answer("GET_PROGRAMS_LIST", "{\"retCode\":\"0\",\"currentPageNo\":1,\"totalPageNo\":1,\"result\":[]}");
        shadowOf(list).receiveResult(toFilter, Activity.RESULT_OK, shadowOf(filter).getResultIntent());
        PlatformServer.Recorded reload = waitForRequest(server, "GET_PROGRAMS_LIST");
        assertEquals("植树", reload.params.get("ProgramName"));
        assertEquals("1", reload.params.get("sort"));
        assertEquals("1", reload.params.get("TypeState"));
        assertEquals("2", reload.params.get("ProgramType"));
        assertEquals("1", reload.params.get("pageNo"));
    }

    @Test
    public void mapFromTheListShowsTheActivities() throws Exception {
        server.answer("GET_PROGRAMS_LIST", "{\"retCode\":\"0\",\"currentPageNo\":1,\"totalPageNo\":1,"
                + "\"result\":[{\"programID\":1},{\"programID\":2}]}");
        VolunteerActivityListActivity list = Robolectric.buildActivity(VolunteerActivityListActivity.class).setup().get();
        list.findViewById(R.id.ll_common_right_root).performClick();
        Intent toMap = shadowOf(list).getNextStartedActivity();
        assertEquals("com.solvodex.lingyou.volunteer.activity.EventMapActivity", toMap.getComponent().getClassName());

        final EventMapActivity map = Robolectric.buildActivity(EventMapActivity.class, toMap).setup().get();
        final java.lang.reflect.Field events = EventMapActivity.class.getDeclaredField("mEventBeanData");
        events.setAccessible(true);
        waitFor(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return ((java.util.List<?>) events.get(map)).size() == 2;
            }
        });
        assertEquals("10", server.last("GET_PROGRAMS_LIST").params.get("pageSize"));
    }

    @Test
    public void refusedProgramCheckShowsTheServerMessageAndStays() throws Exception {
        server.answer("GET_PROGRAMS_LIST", "{\"retCode\":\"0\",\"currentPageNo\":1,\"totalPageNo\":1,\"result\":[{\"programID\":\"p1\"}]}");
        server.answer("GET_PROGRAM", "{\"retCode\":\"1\",\"retMsg\":\"活动已结束\"}");
        final VolunteerActivityListActivity list = Robolectric.buildActivity(VolunteerActivityListActivity.class).setup().get();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list.mData.size() == 1;
            }
        });
        clickItem((RecyclerView) list.findViewById(R.id.rl_volunteer_activity_list), 0, null);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "活动已结束".equals(String.valueOf(ShadowToast.getTextOfLatestToast()));
            }
        });
        assertNull(shadowOf(list).getNextStartedActivity());
    }
}

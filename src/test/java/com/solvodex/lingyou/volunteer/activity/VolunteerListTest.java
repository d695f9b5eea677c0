/*
 * Drives the volunteer activity list, its filter screen and the activity map under Robolectric
 * against the stub platform server that VolunteerTestBase prepares. Each test first registers
 * canned JSON answers by request name with server.answer, then starts a screen and hands waitFor a
 * condition on the screen's data or on a recorded request. It then checks both what was sent,
 * through server.last and waitForRequest, and what the screen shows. openList is the shared entry
 * point: it starts the list and holds until mData has an exact row count, so that later row
 * lookups find bound items.
 */
package com.solvodex.lingyou.volunteer.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.bean.CommonSearchParam;
import com.solvodex.lingyou.bean.VolunteerActivityDetailItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.concurrent.Callable;

import static com.solvodex.lingyou.TestSupport.clickItem;
import static com.solvodex.lingyou.TestSupport.intent;
import static com.solvodex.lingyou.TestSupport.row;
import static com.solvodex.lingyou.TestSupport.shows;
import static com.solvodex.lingyou.TestSupport.start;
import static com.solvodex.lingyou.TestSupport.type;
import static com.solvodex.lingyou.TestSupport.waitFor;
import static com.solvodex.lingyou.TestSupport.waitForRequest;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 义工活动列表（社区页的义工入口不带参数打开它）、筛选页和活动地图（没有入口，按它们读的 intent 打开）。
 */
@RunWith(RobolectricTestRunner.class)
public class VolunteerListTest extends VolunteerTestBase {

    /**
     * The wait is for exactly rows entries, not for at least that many. A list holding more or
     * fewer items than the canned answer never meets the condition. Callers pass the size of their
     * own answer, for example 2 or 20.
     */
    private VolunteerActivityListActivity openList(final int rows) throws Exception {
        final VolunteerActivityListActivity list = start(VolunteerActivityListActivity.class, intent(VolunteerActivityListActivity.class));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list.mData.size() == rows;
            }
        });
        return list;
    }

    @Test
    public void activityListShowsTheActivitiesAndOpensTheDetail() throws Exception {
        // The list answer reports page 1 of 2 and holds two items, so openList(2) waits for
        // exactly these two rows.
        server.answer("GET_PROGRAMS_LIST", "{\"retCode\":\"0\",\"currentPageNo\":1,\"totalPageNo\":2,"
                + "\"result\":[{\"programID\":\"p1\",\"programName\":\"植树\",\"groupName\":\"绿色协会\"},{\"programID\":\"p2\",\"programName\":\"助老\",\"groupName\":\"敬老院\"}]}");
        // A row click fetches the program by ID before anything opens, so GET_PROGRAM must have an
        // answer before the click. Its retCode 0 lets navigation go ahead, unlike the refused case
        // further down.
        server.answer("GET_PROGRAM", "{\"retCode\":\"0\",\"result\":{\"programID\":\"p2\",\"programName\":\"助老\",\"volunteerProgramReg\":0}}");
        final VolunteerActivityListActivity list = openList(2);
        // The first load must ask for page 1. Recorded params are compared as strings here.
        assertEquals("1", server.last("GET_PROGRAMS_LIST").params.get("pageNo"));
        assertEquals("活动列表", ((TextView) list.findViewById(R.id.tv_common_title)).getText().toString());
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.rl_volunteer_activity_list);
        // Row 0 shows the first item's programName and row 1 shows the second item's groupName, so
        // the rows keep the order of the answer.
        assertEquals("植树", text(row(rows, 0), R.id.tv_activity_title));
        assertEquals("敬老院", text(row(rows, 1), R.id.tv_activity_org_name));

        clickItem(rows, 1, null);
        // Clicking row 1, which is p2, must send that row's ID as programID.
        assertEquals("p2", waitForRequest(server, "GET_PROGRAM").params.get("programID"));
        // The start can come after the asynchronous answer, so the test waits for a started intent
        // instead of reading it at once.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(list).peekNextStartedActivity() != null;
            }
        });
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(VolunteerDetailActivity.class.getName(), next.getComponent().getClassName());
        // The captured intent is replayed into a real start of VolunteerDetailActivity. Its main
        // title must then read the clicked activity's name.
        VolunteerDetailActivity detail = start(VolunteerDetailActivity.class, next);
        assertEquals("助老", ((TextView) detail.findViewById(R.id.tv_activity_item_main_title)).getText().toString());
    }

    @Test
    public void aFailedNextPageIsAskedForAgainOnRetry() throws Exception {
        StringBuilder events = new StringBuilder();
        // Builds twenty minimal items, p0 through p19. Only the first has no leading comma.
        for (int i = 0; i < 20; i++) {
            events.append(i == 0 ? "" : ",").append("{\"programID\":\"p").append(i).append("\"}");
        }
        // Page 1 of 3, so reaching the end of these 20 rows should ask for page 2.
        server.answer("GET_PROGRAMS_LIST", "{\"retCode\":\"0\",\"currentPageNo\":1,\"totalPageNo\":3,\"result\":[" + events + "]}");
        VolunteerActivityListActivity list = openList(20);
        // 滑到底要第 2 页，回答读不出来：尾部出现重试
        server.answer("GET_PROGRAMS_LIST", "服务器忙");
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.rl_volunteer_activity_list);
        // Position 20 is one past the last item, which has index 19. The footer row sits there.
        rows.scrollToPosition(20);
        waitFor(shows(rows, "加载失败，点击重试"));
        // The failed request still carries pageNo 2. The retry must ask for that same page, not
        // page 3.
        assertEquals("2", server.last("GET_PROGRAMS_LIST").params.get("pageNo"));

        // The server is reset before the retry so that the following wait is meant to see the
        // retry's own request. The new answer is an empty page 2 of 3.
        server.reset();
        server.answer("GET_PROGRAMS_LIST", "{\"retCode\":\"0\",\"currentPageNo\":2,\"totalPageNo\":3,\"result\":[]}");
        // 尾部在最后一行里
        ((ViewGroup) rows.getChildAt(rows.getChildCount() - 1)).getChildAt(0).performClick();
        assertEquals("2", waitForRequest(server, "GET_PROGRAMS_LIST").params.get("pageNo"));
    }

    @Test
    public void refusedProgramCheckShowsTheServerMessageAndStays() throws Exception {
        server.answer("GET_PROGRAMS_LIST", "{\"retCode\":\"0\",\"currentPageNo\":1,\"totalPageNo\":1,\"result\":[{\"programID\":\"p1\"},{\"programID\":\"p2\"}]}");
        // retCode 1 makes the program check fail. The test expects the toast to show retMsg word
        // for word and no new screen to start.
        server.answer("GET_PROGRAM", "{\"retCode\":\"1\",\"retMsg\":\"活动已结束\"}");
        VolunteerActivityListActivity list = openList(2);
        clickItem((RecyclerView) list.findViewById(R.id.rl_volunteer_activity_list), 0, null);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // String.valueOf turns the toast text into a String, so equals still matches when
                // the text is some other CharSequence. A missing toast becomes "null" and simply
                // fails the check.
                return "活动已结束".equals(String.valueOf(ShadowToast.getTextOfLatestToast()));
            }
        });
        // getNextStartedActivity gives null when nothing was started, which shows that the list
        // stayed in place.
        assertNull(shadowOf(list).getNextStartedActivity());
    }

    @Test
    public void filterScreenReturnsTheChosenConditions() throws Exception {
        // 列表的 jumpToTargetPage 带上当前的条件
        Intent toFilter = intent(ActivityFilterActivity.class).putExtra("sort", 0).putExtra("state", 0)
                .putExtra("activityTimeFlag", 0);
        // The filter starts with sort, state and activityTimeFlag all at 0, so every change the
        // clicks make shows up as a different value in the result.
        ActivityFilterActivity filter = start(ActivityFilterActivity.class, toFilter);
        type(filter, R.id.et_searchBox, "植树");
        filter.findViewById(R.id.lately).performClick();
        // The lately sort and the not-started state turn sort and TypeState from 0 into 1.
        filter.findViewById(R.id.noStart).performClick();
        GridView types = (GridView) filter.findViewById(R.id.gridview);
        View cell = row(types, 2);
        assertEquals("环境保护", ((TextView) cell).getText().toString());
        // The grid cell is itself the TextView. Clicking position 2 gives ProgramType 2, the same
        // number as the position.
        types.performItemClick(cell, 2, 2);
        filter.findViewById(R.id.submit_btn).performClick();
        // Submit finishes the screen at once, with RESULT_OK and a CommonSearchParam stored under
        // SEARCH_PARAM_NAME.
        assertTrue(filter.isFinishing());

        assertEquals(Activity.RESULT_OK, shadowOf(filter).getResultCode());
        // The params map is compared through assertEquals(Object, Object), so each value must be
        // an Integer. A Long or a String would fail.
        Map<String, Object> sent = ((CommonSearchParam) shadowOf(filter).getResultIntent()
                .getSerializableExtra(VolunteerActivityListActivity.SEARCH_PARAM_NAME)).getParams();
        assertEquals("植树", sent.get("ProgramName"));
        assertEquals(1, sent.get("sort"));
        assertEquals(1, sent.get("TypeState"));
        assertEquals(2, sent.get("ProgramType"));
        // activityTimeFlag was never touched, so it keeps the 0 passed in the intent.
        assertEquals(0, sent.get("activityTimeFlag"));
    }

    @Test
    public void mapShowsTheActivitiesAsMarkers() throws Exception {
        // 地图页按次序给前几个活动定坐标；挨得太近的标记只留第一个
        StringBuilder events = new StringBuilder();
        String[] names = {"植树", "助老", "清洁", "探访", "义卖"};
        for (int i = 0; i < names.length; i++) {
            // Here programID is a bare number from 1 to 5, unlike the string IDs used in the other
            // tests.
            events.append(i == 0 ? "" : ",").append("{\"programID\":").append(i + 1).append(",\"programName\":\"").append(names[i]).append("\"}");
        }
        server.answer("GET_PROGRAMS_LIST", "{\"retCode\":\"0\",\"currentPageNo\":1,\"totalPageNo\":1,\"result\":[" + events + "]}");
        // 人在南山，活动就在附近
        System.setProperty("location.lat", "22.549");
        System.setProperty("location.lng", "113.943");
        // map is declared before the try block so that the anonymous Callable and the code after
        // finally can both reach it.
        final EventMapActivity map;
        try {
            map = start(EventMapActivity.class, intent(EventMapActivity.class));
            // The map asks for at most 10 activities.
            assertEquals("10", waitForRequest(server, "GET_PROGRAMS_LIST").params.get("pageSize"));
            waitFor(new Callable<Boolean>() {
                public Boolean call() {
                    // Five activities come back, but the wait is for exactly two markers, so three
                    // of them must be dropped.
                    return map.mMarkerData.size() == 2;
                }
            });
        } finally {
            System.clearProperty("location.lat");
            System.clearProperty("location.lng");
        }
        // Key 5 matches the fifth activity, which has programID 5 and is one of the two markers
        // that remain.
        Marker marker = map.mMarkerData.get(5);
        assertEquals("义卖", marker.getTitle());
        ((MapView) map.findViewById(R.id.bmapView)).getMap().performMarkerClick(marker);
        // The marker click is expected to open an AlertDialog whose popup view names the clicked
        // activity.
        AlertDialog popup = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("义卖", ((TextView) popup.getWindow().findViewById(R.id.tv_popup_event_map_name)).getText().toString());
    }
}

/*
 * Robolectric tests for the volunteer centre and the pages reached from it: my activities, service
 * time, apply info, event crew, scan sign-in and the comment pages. They use the server and login
 * from VolunteerTestBase and register JSON answers by request name. Each page is started with the
 * intent the previous page started. waitFor polls until asynchronous answers appear on screen.
 * Edge cases covered: an empty answer, a refused give-up, a destroyed list that must drop its
 * broadcast receiver, and reloading from page one after paging.
 */
package com.solvodex.lingyou.volunteer.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.zxing.activity.CaptureActivity;
import com.solvodex.lingyou.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.Callable;

import stubserver.PlatformServer;

import static com.solvodex.lingyou.TestSupport.clickItem;
import static com.solvodex.lingyou.TestSupport.intent;
import static com.solvodex.lingyou.TestSupport.row;
import static com.solvodex.lingyou.TestSupport.start;
import static com.solvodex.lingyou.TestSupport.waitFor;
import static com.solvodex.lingyou.TestSupport.waitForRequest;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 义工中心和它打开的页面（我的活动、服务时长、报名信息、活动成员、扫码签到），以及活动评价。
 */
@RunWith(RobolectricTestRunner.class)
public class VolunteerCenterTest extends VolunteerTestBase {

    /**
     * Two registrations, programmes 7 and 8, on page 1 of 1; used both for the centre's list and
     * for my activities.
     */
    private static final String MY_EVENTS = "{\"retCode\":0,\"currentPageNo\":1,\"totalPageNo\":1,\"result\":["
            + "{\"programID\":7,\"programName\":\"助老\",\"groupName\":\"敬老院\"},{\"programID\":8,\"programName\":\"植树\",\"groupName\":\"绿色协会\"}]}";

    @Test
    public void centerAndMyActivitiesListTheEventsAndOpenTheirApplyInfo() throws Exception {
        // The profile supplies the hours, the last name and volunteerNumber n1, which my
        // activities later sends as volunteerNo.
        server.answer("GET_VOLUNTEER_PROFILE", "{\"retCode\":0,\"result\":{\"serviceHours\":\"36\",\"lastName\":\"李\",\"volunteerNumber\":\"n1\"}}");
        server.answer("GET_PROGRAM_REG", MY_EVENTS);
        final VolunteerCenterActivity center = start(VolunteerCenterActivity.class, intent(VolunteerCenterActivity.class));
        // Waits for both asynchronous answers: the hours shown in mServerTime and two rows in the
        // list.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "36".equals(center.mServerTime.getText().toString())
                        && center.mRecyclerView.getAdapter().getItemCount() == 2;
            }
        });
        assertEquals("李", ((TextView) center.findViewById(R.id.tv_volunteer_center_volunteer_name)).getText().toString());
        assertEquals("植树", text(row(center.mRecyclerView, 1), R.id.tv_item_volunteer_center_event_name));
        // Clicking row 1 (植树, programme 8) must open ApplyInfoActivity with the id as the string
        // "8" under APPLY_INFO.
        clickItem(center.mRecyclerView, 1, null);
        Intent info = shadowOf(center).getNextStartedActivity();
        assertEquals(ApplyInfoActivity.class.getName(), info.getComponent().getClassName());
        assertEquals("8", info.getStringExtra(ApplyInfoActivity.APPLY_INFO));

        // 我的活动：近一个月的活动
        center.findViewById(R.id.tv_volunteer_center_my_event).performClick();
        Intent toMine = shadowOf(center).getNextStartedActivity();
        // After reset the answer is registered again before my activities starts, so the last
        // GET_PROGRAM_REG recorded is the one that page sends.
        server.reset();
        server.answer("GET_PROGRAM_REG", MY_EVENTS);
        final MyActivityListActivity mine = start(MyActivityListActivity.class, toMine);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return mine.mData.size() == 2;
            }
        });
        PlatformServer.Recorded sent = server.last("GET_PROGRAM_REG");
        assertEquals("n1", sent.params.get("volunteerNo"));
        // period "1" is sent for the list whose title reads 近一个月的活动.
        assertEquals("1", sent.params.get("period"));
        assertEquals("近一个月的活动", ((TextView) mine.findViewById(R.id.tv_common_title)).getText().toString());
        assertEquals("助老", text(row(mine.mRecyclerView, 0), R.id.tv_activity_title));
        clickItem(mine.mRecyclerView, 0, null);
        assertEquals("7", shadowOf(mine).getNextStartedActivity().getStringExtra(ApplyInfoActivity.APPLY_INFO));
    }

    @Test
    public void serviceTimeListsTheHoursOfEachService() throws Exception {
        server.answer("GET_VOLUNTEER_PROFILE", "{\"retCode\":0,\"result\":{\"serviceHours\":\"5\"}}");
        VolunteerCenterActivity center = start(VolunteerCenterActivity.class, intent(VolunteerCenterActivity.class));
        center.findViewById(R.id.ll_volunteer_center_server_time).performClick();
        Intent toTime = shadowOf(center).getNextStartedActivity();
        // The answer is set after the intent is captured but before the page starts, so the page's
        // first request receives it.
        server.answer("GET_ALLVOLUNTEER_SERVICE", "{\"retCode\":0,\"currentPageNo\":1,\"totalPageNo\":1,\"result\":["
                + "{\"programID\":\"p7\",\"programName\":\"助老\",\"serviceHours\":\"3\"},{\"programID\":\"p8\",\"programName\":\"植树\",\"serviceHours\":\"2\"}]}");
        final ServiceTimeSubsidiaryActivity time = start(ServiceTimeSubsidiaryActivity.class, toTime);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return time.mDatas.size() == 2;
            }
        });
        assertEquals("u1", server.last("GET_ALLVOLUNTEER_SERVICE").params.get("userId"));
        RecyclerView rows = (RecyclerView) time.findViewById(R.id.rv_recyclerview);
        assertEquals("植树", text(row(rows, 1), R.id.tv_server_name));
        // Hours are shown with a 小时 suffix, so "2" becomes 2小时.
        assertEquals("2小时", text(row(rows, 1), R.id.tv_server_hours));
    }

    @Test
    public void scanningTheActivityCodeSignsIn() throws Exception {
        // Three answers: the programme details, check-in state "0", and the result of the check-in
        // put.
        server.answer("GET_PROGRAM", "{\"retCode\":\"0\",\"result\":{\"programID\":\"p1\",\"programName\":\"植树\",\"groupName\":\"绿色协会\"}}");
        server.answer("GET_PROGRAM_CHECKIN_STATE", "{\"retCode\":\"0\",\"result\":{\"state\":\"0\"}}");
        server.answer("PUT_PROGRAM_CHECKINSTATE", "{\"retCode\":\"0\",\"retMsg\":\"ok\"}");
        // 义工中心点开报名信息时带着活动 id；用户早已允许用相机
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ApplyInfoActivity info = start(ApplyInfoActivity.class, intent(ApplyInfoActivity.class).putExtra(ApplyInfoActivity.APPLY_INFO, "p1"));
        waitForRequest(server, "GET_PROGRAM");
        info.findViewById(R.id.signButton).performClick();
        Intent toScan = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals(CaptureActivity.class.getName(), toScan.getComponent().getClassName());

        // 扫码页读到码后以 RESULT_OK 结束，码的文字在 "result" 里
        shadowOf(info).receiveResult(toScan, Activity.RESULT_OK, new Intent().putExtra("result", "type=sign&ProgramID=p1"));
        final ScanSignActivity sign = start(ScanSignActivity.class, shadowOf(info).getNextStartedActivity());
        // ScanSignActivity asks for the check-in state of the scanned programme, p1.
        assertEquals("p1", waitForRequest(server, "GET_PROGRAM_CHECKIN_STATE").params.get("programID"));
        // Waits until state 0 has shown the sign button and GET_PROGRAM has filled in the
        // programme name.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return sign.signBtn.getVisibility() == View.VISIBLE && "植树".equals(sign.tvTitle.getText().toString());
            }
        });
        assertEquals("签到", sign.signBtn.getText().toString());
        sign.signBtn.performClick();
        PlatformServer.Recorded put = waitForRequest(server, "PUT_PROGRAM_CHECKINSTATE");
        // action "1" is what signing in sends, together with the programme and the user.
        assertEquals("1", put.params.get("action"));
        assertEquals("p1", put.params.get("programID"));
        assertEquals("u1", put.params.get("userId"));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "签到成功, 开始计算服务时长".equals(((TextView) sign.findViewById(R.id.tv_tipMessage)).getText().toString());
            }
        });
    }

    @Test
    public void anEmptyAnswerClosesTheApplyInfoSpinner() throws Exception {
        // 应答没有内容：页面不崩，转圈关掉
        server.answer("GET_PROGRAM", "null");
        ApplyInfoActivity info = start(ApplyInfoActivity.class, intent(ApplyInfoActivity.class).putExtra(ApplyInfoActivity.APPLY_INFO, "p1"));
        waitForRequest(server, "GET_PROGRAM");
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !ShadowDialog.getLatestDialog().isShowing();
            }
        });
    }

    @Test
    public void aRefusedGiveUpKeepsTheApplyInfo() throws Exception {
        // With volunteerProgramReg 2 the give-up button is shown, and the delete is refused with
        // retCode 1 and a message.
        server.answer("GET_PROGRAM", "{\"retCode\":\"0\",\"result\":{\"programID\":\"p1\",\"volunteerProgramReg\":2}}");
        server.answer("DELETE_PROGRAMS_VOLUNTEER", "{\"retCode\":\"1\",\"retMsg\":\"活动已开始\"}");
        final ApplyInfoActivity info = start(ApplyInfoActivity.class, intent(ApplyInfoActivity.class).putExtra(ApplyInfoActivity.APPLY_INFO, "p1"));
        waitFor(() -> info.abandonApplyBtn.getVisibility() == View.VISIBLE);
        info.abandonApplyBtn.performClick();
        waitForRequest(server, "DELETE_PROGRAMS_VOLUNTEER");
        waitFor(() -> "活动已开始".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // 服务器不让放弃：报名信息和放弃按钮都留着，不去详情页
        assertEquals(View.VISIBLE, info.abandonApplyBtn.getVisibility());
        // After a refusal the page stays open and starts nothing.
        assertTrue(!info.isFinishing() && shadowOf(info).getNextStartedActivity() == null);
    }

    @Test
    public void crewOfTheAppliedProgramIsListed() throws Exception {
        server.answer("GET_PROGRAM", "{\"retCode\":\"0\",\"result\":{\"programID\":\"p1\",\"programName\":\"植树\"}}");
        ApplyInfoActivity info = start(ApplyInfoActivity.class, intent(ApplyInfoActivity.class).putExtra(ApplyInfoActivity.APPLY_INFO, "p1"));
        waitForRequest(server, "GET_PROGRAM");
        // countLayout opens the crew list, whose request must carry the programme id p1 from the
        // apply info.
        info.findViewById(R.id.countLayout).performClick();
        Intent toCrew = shadowOf(info).getNextStartedActivity();
        server.answer("GET_VOLUNTEER_PROGRAM_REG", "{\"retCode\":0,\"result\":[{\"userId\":\"u2\",\"lastName\":\"张\"},{\"userId\":\"u3\",\"lastName\":\"王\"}]}");
        final EventCrewActivity crew = start(EventCrewActivity.class, toCrew);
        assertEquals("p1", waitForRequest(server, "GET_VOLUNTEER_PROGRAM_REG").params.get("programID"));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return crew.mRecyclerview.getAdapter().getItemCount() == 2;
            }
        });
        assertEquals("王", text(row(crew.mRecyclerview, 1), R.id.tv_item_event_crew_name));
    }

    @Test
    public void commentsShowWhatWasSaidOnBothPages() throws Exception {
        VolunteerActivityCommentActivity comments = start(VolunteerActivityCommentActivity.class, intent(VolunteerActivityCommentActivity.class));
        // The two tab titles are the children of the first child of the page index view.
        LinearLayout tabs = (LinearLayout) ((ViewGroup) comments.findViewById(R.id.volunteer_activity_comment_page_index)).getChildAt(0);
        assertEquals("评价我的", ((TextView) tabs.getChildAt(0)).getText().toString());
        assertEquals("我评价的", ((TextView) tabs.getChildAt(1)).getText().toString());
        // 评价在三秒后出现
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        RecyclerView first = page(comments, 0);
        assertEquals("2分", text(row(first, 2), R.id.tv_volunteer_comment_service_score));
        assertEquals("来自 大沙河护河U站志愿者活动", text(row(first, 3), R.id.tv_volunteer_comment_service_org));

        // The second tab goes through the same delay before its list fills.
        tabs.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("1分", text(row(page(comments, 1), 1), R.id.tv_volunteer_comment_service_score));
    }

    @Test
    public void closedMyActivitiesNoLongerHearsTheGiveUp() throws Exception {
        // The broadcast action that the apply info page sends after a give-up.
        Intent giveUp = new Intent("jump_to_MyActivityListActivity");
        // Creating and destroying the list must unregister its receiver for that action, so no
        // receiver may remain.
        Robolectric.buildActivity(MyActivityListActivity.class, intent(MyActivityListActivity.class)).setup().destroy();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(giveUp).isEmpty());
    }

    @Test
    public void aGiveUpAfterPageTwoReloadsPageOne() throws Exception {
        StringBuilder events = new StringBuilder();
        // Builds twenty entries with programme ids 0 to 19 for page 1 of 2.
        for (int i = 0; i < 20; i++) {
            events.append(i == 0 ? "" : ",").append("{\"programID\":").append(i).append("}");
        }
        server.answer("GET_PROGRAM_REG", "{\"retCode\":0,\"currentPageNo\":1,\"totalPageNo\":2,\"result\":[" + events + "]}");
        final MyActivityListActivity mine = start(MyActivityListActivity.class, intent(MyActivityListActivity.class));
        waitFor(() -> mine.mData.size() == 20);
        server.answer("GET_PROGRAM_REG", "{\"retCode\":0,\"currentPageNo\":2,\"totalPageNo\":2,\"result\":[{\"programID\":20}]}");
        // Scrolling to position 20 must load page 2, whose single item brings the total to 21.
        mine.mRecyclerView.scrollToPosition(20);
        waitFor(() -> mine.mData.size() == 21);
        // 报名信息页放弃报名后发出广播：列表从第 1 页重取，不把第 2 页再追加一遍
        server.reset();
        mine.sendBroadcast(new Intent("jump_to_MyActivityListActivity"));
        assertEquals("1", waitForRequest(server, "GET_PROGRAM_REG").params.get("pageNo"));
    }

    /** 评价页第 index 页的列表 */
    private static RecyclerView page(VolunteerActivityCommentActivity comments, int index) {
        // Gets the fragment for position index from the pager adapter and returns its comment
        // RecyclerView; the fragment's view must already exist.
        ViewPager pager = (ViewPager) comments.findViewById(R.id.vp_activity_comment_list);
        Fragment f = (Fragment) pager.getAdapter().instantiateItem(pager, index);
        return (RecyclerView) f.getView().findViewById(R.id.rv_volunteer_activity_comment_list);
    }
}

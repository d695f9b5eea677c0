package com.solvodex.lingyou.volunteer.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.solvodex.lingyou.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import stubserver.PlatformServer;

import static com.solvodex.lingyou.TestSupport.clickItem;
import static com.solvodex.lingyou.TestSupport.waitFor;
import static com.solvodex.lingyou.TestSupport.waitForRequest;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Volunteering: the center and what it opens (service time, my activities), the crew, the comments and signing by scan.
 */
@RunWith(RobolectricTestRunner.class)
public class VolunteerCenterTest extends VolunteerTestBase {

    @Test
    public void scannedCodeSignsIn() throws Exception {
        server.answer("GET_PROGRAM", "{\"retCode\":\"0\",\"result\":{\"programID\":\"p1\",\"programName\":\"植树\"}}");
        server.answer("GET_PROGRAM_CHECKIN_STATE", "{\"retCode\":\"0\",\"result\":{\"state\":\"0\"}}");
        server.answer("PUT_PROGRAM_CHECKINSTATE", "{\"retCode\":\"0\",\"retMsg\":\"ok\"}");
        // ApplyInfoActivity hands the scanner's text on under "result".
        Intent intent = new Intent(Robolectric.buildActivity(Activity.class).setup().get(), ScanSignActivity.class);
        intent.putExtra("result", "type=sign&ProgramID=p1");
        final ScanSignActivity sign = Robolectric.buildActivity(ScanSignActivity.class, intent).setup().get();
        assertEquals("p1", waitForRequest(server, "GET_PROGRAM_CHECKIN_STATE").params.get("programID"));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return sign.signBtn.getVisibility() == View.VISIBLE;
            }
        });
        sign.signBtn.performClick();
        PlatformServer.Recorded put = waitForRequest(server, "PUT_PROGRAM_CHECKINSTATE");
        assertEquals("1", put.params.get("action"));
        assertEquals("p1", put.params.get("programID"));
    }

    @Test
    public void centerShowsProfileAndEventsAndOpensServiceTime() throws Exception {
        server.answer("GET_VOLUNTEER_PROFILE", "{\"retCode\":0,\"result\":{\"serviceHours\":\"36\",\"lastName\":\"李\",\"volunteerNumber\":\"n1\"}}");
        server.answer("GET_PROGRAM_REG", "{\"retCode\":0,\"result\":[{\"programID\":7,\"programName\":\"助老\"}]}");
        final VolunteerCenterActivity center = Robolectric.buildActivity(VolunteerCenterActivity.class).setup().get();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "36".equals(center.mServerTime.getText().toString())
                        && center.mRecyclerView.getAdapter().getItemCount() > 0;
            }
        });
        clickItem(center.mRecyclerView, 0, null);
        Intent info = shadowOf(center).getNextStartedActivity();
        assertEquals("com.solvodex.lingyou.volunteer.activity.ApplyInfoActivity", info.getComponent().getClassName());
        assertEquals("7", info.getStringExtra("110"));

        center.findViewById(R.id.ll_volunteer_center_server_time).performClick();
        Intent toTime = shadowOf(center).getNextStartedActivity();
        assertEquals("com.solvodex.lingyou.volunteer.activity.ServiceTimeSubsidiaryActivity", toTime.getComponent().getClassName());
        server.answer("GET_ALLVOLUNTEER_SERVICE", "{\"retCode\":0,\"result\":[{\"programID\":\"p7\",\"serviceHours\":\"3\"},{\"programID\":\"p8\",\"serviceHours\":\"2\"}]}");
        final ServiceTimeSubsidiaryActivity time = Robolectric.buildActivity(ServiceTimeSubsidiaryActivity.class, toTime).setup().get();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return time.mDatas.size() == 2;
            }
        });
        assertEquals("u1", server.last("GET_ALLVOLUNTEER_SERVICE").params.get("userId"));
    }

    @Test
    public void crewOfTheAppliedProgramIsListed() throws Exception {
        server.answer("GET_VOLUNTEER_PROGRAM_REG", "{\"retCode\":0,\"result\":[{\"userId\":\"u2\"},{\"userId\":\"u3\"}]}");
        // ApplyInfoActivity's "count" row sends the program under "program_id".
        Intent intent = new Intent(Robolectric.buildActivity(Activity.class).setup().get(), EventCrewActivity.class);
        intent.putExtra("program_id", "p1");
        final EventCrewActivity crew = Robolectric.buildActivity(EventCrewActivity.class, intent).setup().get();
        assertEquals("p1", waitForRequest(server, "GET_VOLUNTEER_PROGRAM_REG").params.get("programID"));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return crew.mRecyclerview.getAdapter().getItemCount() == 2;
            }
        });
    }

    @Test
    public void commentsShowBothPages() throws Exception {
        final VolunteerActivityCommentActivity comments = Robolectric.buildActivity(VolunteerActivityCommentActivity.class).setup().get();
        assertEquals(2, comments.mViewPage.getAdapter().getCount());
        assertEquals(comments.getResources().getStringArray(R.array.activity_comment_title_list)[1],
                comments.mViewPage.getAdapter().getPageTitle(1));
    }

    @Test
    public void myActivitiesFromTheCenterOpenTheirApplyInfo() throws Exception {
        server.answer("GET_PROGRAM_REG", "{\"retCode\":\"0\",\"currentPageNo\":1,\"totalPageNo\":1,\"result\":[{\"programID\":5}]}");
        VolunteerCenterActivity center = Robolectric.buildActivity(VolunteerCenterActivity.class).setup().get();
        center.findViewById(R.id.tv_volunteer_center_my_event).performClick();
        Intent toMine = shadowOf(center).getNextStartedActivity();
        assertEquals("com.solvodex.lingyou.volunteer.activity.MyActivityListActivity", toMine.getComponent().getClassName());

        server.reset();
        server.answer("GET_PROGRAM_REG", "{\"retCode\":\"0\",\"currentPageNo\":1,\"totalPageNo\":1,\"result\":[{\"programID\":5}]}");
        final MyActivityListActivity mine = Robolectric.buildActivity(MyActivityListActivity.class, toMine).setup().get();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return mine.mData.size() == 1;
            }
        });
        PlatformServer.Recorded sent = server.last("GET_PROGRAM_REG");
        assertEquals("n1", sent.params.get("volunteerNo"));
        assertEquals("1", sent.params.get("period"));
        clickItem(mine.mRecyclerView, 0, null);
        Intent info = shadowOf(mine).getNextStartedActivity();
        assertEquals("com.solvodex.lingyou.volunteer.activity.ApplyInfoActivity", info.getComponent().getClassName());
        assertEquals("5", info.getStringExtra("110"));
    }
}

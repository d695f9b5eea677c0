package com.solvodex.lingyou.volunteer.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.bean.VolunteerActivityDetailItem;
import com.solvodex.lingyou.wxapi.WXEntryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import stubserver.PlatformServer;

import static com.solvodex.lingyou.HomeTestSupport.clickItem;
import static com.solvodex.lingyou.HomeTestSupport.server;
import static com.solvodex.lingyou.HomeTestSupport.waitFor;
import static com.solvodex.lingyou.HomeTestSupport.waitForRequest;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Volunteering, each screen started with the intent its caller sends, against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class VolunteerFlowTest {

    private PlatformServer server;

    @Before
    public void setUp() {
        server = server();
        MyApplication.userId = "u1";
        MyApplication.volunteerID = "v1";
        MyApplication.volunteerNumber = "n1";
    }

    private static VolunteerActivityDetailItem program(String id) {
        VolunteerActivityDetailItem item = new VolunteerActivityDetailItem();
        item.setProgramID(id);
        item.setProgramName("植树");
        return item;
    }

    private static Intent detailIntent(Activity from, Class<?> to, String id) {
        Intent intent = new Intent(from, to);
        intent.putExtra("param_item_detail", program(id));
        return intent;
    }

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

        clickItem((RecyclerView) list.findViewById(R.id.rl_volunteer_activity_list), 1, false);
        assertEquals("p2", waitForRequest(server, "GET_PROGRAM").params.get("programID"));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(list).peekNextStartedActivity() != null;
            }
        });
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(VolunteerDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("p2", ((VolunteerActivityDetailItem) next.getSerializableExtra("param_item_detail")).getProgramID());
    }

    @Test
    public void filterConditionsReloadTheListFromPageOne() throws Exception {
        server.answer("GET_PROGRAMS_LIST", "{\"retCode\":\"0\",\"currentPageNo\":1,\"totalPageNo\":1,\"result\":[]}");
        final VolunteerActivityListActivity list = Robolectric.buildActivity(VolunteerActivityListActivity.class).setup().get();
        waitForRequest(server, "GET_PROGRAMS_LIST");

        list.findViewById(R.id.ll_activity_list_search_root).performClick();
        Intent toFilter = shadowOf(list).getNextStartedActivityForResult().intent;
        assertEquals(ActivityFilterActivity.class.getName(), toFilter.getComponent().getClassName());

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
    public void applyFromDetailIsConfirmedAndSent() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        VolunteerDetailActivity detail = Robolectric.buildActivity(VolunteerDetailActivity.class,
                detailIntent(host, VolunteerDetailActivity.class, "p1")).setup().get();
        detail.findViewById(R.id.btn_activity_detail_volunteer_apply).performClick();
        Intent toConfirm = shadowOf(detail).getNextStartedActivity();
        assertEquals(ActivityApplyConfirmActivity.class.getName(), toConfirm.getComponent().getClassName());

        server.answer("ADD_PROGRAMS_VOLUNTEER", "{\"retCode\":\"0\",\"retMsg\":\"报名成功\"}");
        final ActivityApplyConfirmActivity confirm = Robolectric.buildActivity(ActivityApplyConfirmActivity.class, toConfirm).setup().get();
        confirm.findViewById(R.id.btn_apply_activity_confirm).performClick();
        PlatformServer.Recorded sent = waitForRequest(server, "ADD_PROGRAMS_VOLUNTEER");
        assertEquals("p1", sent.params.get("programID"));
        assertEquals("u1", sent.params.get("userId"));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return confirm.isFinishing();
            }
        });
        // The detail page hears of the success and fetches the program again.
        waitForRequest(server, "GET_PROGRAM");
    }

    @Test
    public void applyAsksForLoginThenForVolunteerAccount() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MyApplication.userId = "";
        VolunteerDetailActivity detail = Robolectric.buildActivity(VolunteerDetailActivity.class,
                detailIntent(host, VolunteerDetailActivity.class, "p1")).setup().get();
        detail.findViewById(R.id.btn_activity_detail_volunteer_apply).performClick();
        assertEquals(WXEntryActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

        MyApplication.userId = "u1";
        MyApplication.volunteerID = "";
        detail.findViewById(R.id.btn_activity_detail_volunteer_apply).performClick();
        assertEquals(VolunteerBindActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void bindChecksTheAccountThenBindsAndGoesToConfirm() throws Exception {
        MyApplication.volunteerID = "";
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        final VolunteerBindActivity bind = Robolectric.buildActivity(VolunteerBindActivity.class,
                detailIntent(host, VolunteerBindActivity.class, "p1")).setup().get();

        // An empty account is refused before anything is sent.
        bind.mBtnBinder.performClick();
        assertEquals("义工号不能为空", ShadowToast.getTextOfLatestToast());
        assertNull(server.last("GET_VOLUNTEER"));

        server.answer("GET_VOLUNTEER", "{\"retCode\":\"0\",\"result\":{\"volunteerNumber\":\"n9\",\"volunteerID\":\"v9\"}}");
        bind.mEtVolunteerAccount.setText("n9");
        bind.mEtVolunteerPassword.setText("secret");
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return true;
            }
        });
        bind.mBtnBinder.performClick();
        assertEquals("n9", waitForRequest(server, "GET_VOLUNTEER").params.get("volunteerNumber"));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return bind.isFinishing();
            }
        });
        assertEquals("v9", MyApplication.volunteerID);
        assertEquals(ActivityApplyConfirmActivity.class.getName(), shadowOf(bind).getNextStartedActivity().getComponent().getClassName());
    }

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
    public void advanceExperienceChecksThePhoneAndSends() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        final AdvanceExperienceActivity exp = Robolectric.buildActivity(AdvanceExperienceActivity.class,
                detailIntent(host, AdvanceExperienceActivity.class, "p1")).setup().get();
        exp.findViewById(R.id.getCode_btn).performClick();
        assertEquals(exp.getString(R.string.fast_login_please_input_tel), ShadowToast.getTextOfLatestToast());

        server.answer("ADD_PROGRAMS_VOLUNTEER", "{\"retCode\":\"0\",\"retMsg\":\"ok\"}");
        exp.etName.setText("张三");
        exp.etPhone.setText("13800138000");
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return true;
            }
        });
        exp.findViewById(R.id.submit_btn).performClick();
        PlatformServer.Recorded sent = waitForRequest(server, "ADD_PROGRAMS_VOLUNTEER");
        assertEquals("13800138000", sent.params.get("mobile"));
        assertEquals("p1", sent.params.get("programID"));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return exp.isFinishing();
            }
        });
    }

    @Test
    public void centerShowsProfileAndEventsAndOpensServiceTime() throws Exception {
        server.answer("GET_VOLUNTEER_PROFILE", "{\"retCode\":0,\"result\":{\"serviceHours\":\"36\",\"lastName\":\"李\",\"volunteerNumber\":\"n1\"}}");
        server.answer("GET_PROGRAM_REG", "{\"retCode\":0,\"result\":[{\"programID\":\"p7\",\"programName\":\"助老\"}]}");
        final VolunteerCenterActivity center = Robolectric.buildActivity(VolunteerCenterActivity.class).setup().get();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "36".equals(center.mServerTime.getText().toString())
                        && center.mRecyclerView.getAdapter().getItemCount() > 0;
            }
        });
        clickItem(center.mRecyclerView, 0, false);
        Intent info = shadowOf(center).getNextStartedActivity();
        assertEquals(ApplyInfoActivity.class.getName(), info.getComponent().getClassName());
        assertEquals("p7", info.getStringExtra("110"));

        center.findViewById(R.id.ll_volunteer_center_server_time).performClick();
        Intent toTime = shadowOf(center).getNextStartedActivity();
        assertEquals(ServiceTimeSubsidiaryActivity.class.getName(), toTime.getComponent().getClassName());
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
}

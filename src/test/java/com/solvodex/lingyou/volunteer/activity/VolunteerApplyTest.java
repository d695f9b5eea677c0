/*
 * Robolectric tests for signing up to a volunteer programme from its detail page. They extend
 * VolunteerTestBase, which provides server and detailIntent; the asserts expect the user u1 and
 * the programme p1 those set up. Each screen (detail, confirm, bind, advance experience) is
 * started with the intent its previous screen produced. The tests check which requests reach the
 * server, with which parameters, and which screen opens next. Empty or missing input must show a
 * toast and send nothing.
 */
package com.solvodex.lingyou.volunteer.activity;

import android.content.Intent;
import android.view.View;

import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.bean.VolunteerActivityDetailItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.PlatformServer;

import static com.solvodex.lingyou.TestSupport.click;
import static com.solvodex.lingyou.TestSupport.intent;
import static com.solvodex.lingyou.TestSupport.server;
import static com.solvodex.lingyou.TestSupport.signOut;
import static com.solvodex.lingyou.TestSupport.start;
import static com.solvodex.lingyou.TestSupport.type;
import static com.solvodex.lingyou.TestSupport.waitFor;
import static com.solvodex.lingyou.TestSupport.waitFinished;
import static com.solvodex.lingyou.TestSupport.waitForRequest;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * 从活动详情报名：确认报名、绑定义工号、预约体验，每个页面用它的上一页发出的 intent 打开。
 */
@RunWith(RobolectricTestRunner.class)
public class VolunteerApplyTest extends VolunteerTestBase {

    @Test
    public void applyFromDetailIsConfirmedAndSent() throws Exception {
        // Starts the detail page from detailIntent with programme p1; tapping apply must lead to
        // the confirm page.
        VolunteerDetailActivity detail = start(VolunteerDetailActivity.class, detailIntent(VolunteerDetailActivity.class, "p1"));
        detail.findViewById(R.id.btn_activity_detail_volunteer_apply).performClick();
        Intent toConfirm = shadowOf(detail).getNextStartedActivity();
        assertEquals(ActivityApplyConfirmActivity.class.getName(), toConfirm.getComponent().getClassName());

        // The answer is registered before the confirm page starts, so the request it sends
        // receives 报名成功.
        server.answer("ADD_PROGRAMS_VOLUNTEER", "{\"retCode\":\"0\",\"retMsg\":\"报名成功\"}");
        ActivityApplyConfirmActivity confirm = start(ActivityApplyConfirmActivity.class, toConfirm);
        click(confirm, R.id.btn_apply_activity_confirm);
        PlatformServer.Recorded sent = waitForRequest(server, "ADD_PROGRAMS_VOLUNTEER");
        assertEquals("p1", sent.params.get("programID"));
        assertEquals("u1", sent.params.get("userId"));
        // 结束日期是活动的结束日期，和预约体验发的一样，不是结束时间
        assertEquals("2027-01-31", sent.params.get("endDate"));
        // After a successful sign-up the confirm page finishes.
        waitFinished(confirm);
        // 详情页收到报名成功，重新取这个活动
        waitForRequest(server, "GET_PROGRAM");
    }

    @Test
    public void confirmWithoutTheActivitySendsNothing() throws Exception {
        // 没带活动就打开确认页，看了提示仍点报名
        ActivityApplyConfirmActivity confirm = start(ActivityApplyConfirmActivity.class, intent(ActivityApplyConfirmActivity.class));
        // With no programme in the intent, tapping apply shows 参数信息错误 and ADD_PROGRAMS_VOLUNTEER
        // is never sent.
        click(confirm, R.id.btn_apply_activity_confirm);
        assertEquals("参数信息错误", ShadowToast.getTextOfLatestToast());
        assertNull(server.last("ADD_PROGRAMS_VOLUNTEER"));
    }

    @Test
    public void detailOpenedByIdAloneWaitsForTheProgram() throws Exception {
        // 放弃报名后只带活动 id 打开详情，取活动失败：点联系电话、体验报名都不崩
        server.answer("GET_PROGRAM", "{\"retCode\":\"1\",\"retMsg\":\"服务器忙\"}");
        // Only the id extra is passed, so the page must fetch the programme, and GET_PROGRAM
        // answers retCode 1, which leaves no programme loaded.
        final VolunteerDetailActivity detail = start(VolunteerDetailActivity.class,
                intent(VolunteerDetailActivity.class).putExtra(VolunteerDetailActivity.PARAM_ITEM_DETAIL_ID, "p1"));
        waitForRequest(server, "GET_PROGRAM");
        // Waiting for the loading view to be gone makes sure the failed answer has been handled
        // before the clicks below.
        waitFor(() -> detail.findViewById(R.id.ll_loading_root).getVisibility() == View.GONE);
        click(detail, R.id.project_activity_contact_type);
        click(detail, R.id.apply_to_test);
        // Neither click may start a screen while no programme is loaded.
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void applyAsksForLoginThenForVolunteerAccount() throws Exception {
        // When signed out, apply must open the login screen WXEntryActivity.
        signOut();
        VolunteerDetailActivity detail = start(VolunteerDetailActivity.class, detailIntent(VolunteerDetailActivity.class, "p1"));
        click(detail, R.id.btn_activity_detail_volunteer_apply);
        assertEquals("com.solvodex.lingyou.wxapi.WXEntryActivity", shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

        // 登录了但还没绑定义工号
        server("u1");
        // Logged in as u1 but with no volunteer account, the same button must open
        // VolunteerBindActivity instead.
        click(detail, R.id.btn_activity_detail_volunteer_apply);
        assertEquals(VolunteerBindActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void bindChecksTheAccountThenBindsAndGoesToConfirm() throws Exception {
        // An empty volunteerID means no account is bound yet; a successful bind must set it to v9.
        MyApplication.volunteerID = "";
        VolunteerBindActivity bind = start(VolunteerBindActivity.class, detailIntent(VolunteerBindActivity.class, "p1"));

        // 义工号为空时什么也不发
        click(bind, R.id.btn_sure_bind_volunteer_account);
        assertEquals("义工号不能为空", ShadowToast.getTextOfLatestToast());
        // An empty volunteer number must stop the request from being sent, not merely show the
        // toast.
        assertNull(server.last("GET_VOLUNTEER"));

        // The volunteerID in this answer is what the app must store in MyApplication.volunteerID.
        server.answer("GET_VOLUNTEER", "{\"retCode\":\"0\",\"result\":{\"volunteerNumber\":\"n9\",\"volunteerID\":\"v9\"}}");
        type(bind, R.id.et_bind_volunteer_account, "n9");
        type(bind, R.id.et_bind_volunteer_password, "secret");
        click(bind, R.id.btn_sure_bind_volunteer_account);
        // Only volunteerNumber is checked; the typed password is not asserted.
        assertEquals("n9", waitForRequest(server, "GET_VOLUNTEER").params.get("volunteerNumber"));
        waitFinished(bind);
        assertEquals("v9", MyApplication.volunteerID);
        // After binding, the flow continues to the confirm page.
        assertEquals(ActivityApplyConfirmActivity.class.getName(), shadowOf(bind).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void advanceExperienceChecksThePhoneAndSends() throws Exception {
        // With MyApplication.mobile empty and nothing typed, tapping getCode_btn must show the
        // please-enter-phone string.
        MyApplication.mobile = "";
        AdvanceExperienceActivity exp = start(AdvanceExperienceActivity.class, detailIntent(AdvanceExperienceActivity.class, "p1"));
        click(exp, R.id.getCode_btn);
        assertEquals(exp.getString(R.string.fast_login_please_input_tel), ShadowToast.getTextOfLatestToast());

        server.answer("ADD_PROGRAMS_VOLUNTEER", "{\"retCode\":\"0\",\"retMsg\":\"ok\"}");
        type(exp, R.id.et_name, "张三");
        type(exp, R.id.et_phone, "13800138000");
        click(exp, R.id.submit_btn);
        // Submitting sends ADD_PROGRAMS_VOLUNTEER with the typed mobile and programme p1.
        PlatformServer.Recorded sent = waitForRequest(server, "ADD_PROGRAMS_VOLUNTEER");
        assertEquals("13800138000", sent.params.get("mobile"));
        assertEquals("p1", sent.params.get("programID"));
        waitFinished(exp);
    }

    @Test
    public void preRegisteredProgramOpensTheApplyInfoOnce() throws Exception {
        // 带着预报名（VolunteerProgramReg 1）的活动和活动 id：先按带来的活动跳走，取回的活动不再跳第二次
        server.answer("GET_PROGRAM", "{\"retCode\":\"0\",\"result\":{\"programID\":\"p1\",\"volunteerProgramReg\":1}}");
        // Both the serialized programme and its id are passed. Setting volunteerProgramReg to 1
        // changes the item stored in the intent before the activity reads it.
        Intent intent = detailIntent(VolunteerDetailActivity.class, "p1").putExtra(VolunteerDetailActivity.PARAM_ITEM_DETAIL_ID, "p1");
        ((VolunteerActivityDetailItem) intent.getSerializableExtra(VolunteerDetailActivity.PARAM_ITEM_DETAIL)).setVolunteerProgramReg(1);
        final VolunteerDetailActivity detail = start(VolunteerDetailActivity.class, intent);
        waitForRequest(server, "GET_PROGRAM");
        waitFor(() -> detail.findViewById(R.id.ll_loading_root).getVisibility() == View.GONE);
        // The first start is ApplyInfoActivity, triggered by the passed programme.
        assertEquals(ApplyInfoActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        // The fetched programme is also pre-registered, yet it must not start a second screen.
        assertNull(shadowOf(detail).getNextStartedActivity());
    }
}

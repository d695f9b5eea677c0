package com.solvodex.lingyou.volunteer.activity;

import android.app.Activity;
import android.content.Intent;

import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.wxapi.WXEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import stubserver.PlatformServer;

import static com.solvodex.lingyou.TestSupport.waitFor;
import static com.solvodex.lingyou.TestSupport.waitForRequest;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Volunteering: applying from the activity detail (confirm, bind, advance experience), each screen started with the intent its caller sends.
 */
@RunWith(RobolectricTestRunner.class)
public class VolunteerApplyTest extends VolunteerTestBase {

    @Test
    public void applyFromDetailIsConfirmedAndSent() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        VolunteerDetailActivity detail = Robolectric.buildActivity(VolunteerDetailActivity.class,
                detailIntent(host, VolunteerDetailActivity.class, "p1")).setup().get();
        detail.findViewById(R.id.btn_activity_detail_volunteer_apply).performClick();
        Intent toConfirm = shadowOf(detail).getNextStartedActivity();
        assertEquals("com.solvodex.lingyou.volunteer.activity.ActivityApplyConfirmActivity", toConfirm.getComponent().getClassName());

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
        assertEquals("com.solvodex.lingyou.wxapi.WXEntryActivity", shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

        MyApplication.userId = "u1";
        MyApplication.volunteerID = "";
        shadowOf(android.os.Looper.getMainLooper()).idle();
        detail.findViewById(R.id.btn_activity_detail_volunteer_apply).performClick();
        assertEquals("com.solvodex.lingyou.volunteer.activity.VolunteerBindActivity", shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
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
        shadowOf(android.os.Looper.getMainLooper()).idle();
        bind.mBtnBinder.performClick();
        assertEquals("n9", waitForRequest(server, "GET_VOLUNTEER").params.get("volunteerNumber"));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return bind.isFinishing();
            }
        });
        assertEquals("v9", MyApplication.volunteerID);
        assertEquals("com.solvodex.lingyou.volunteer.activity.ActivityApplyConfirmActivity", shadowOf(bind).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void advanceExperienceChecksThePhoneAndSends() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        final AdvanceExperienceActivity exp = Robolectric.buildActivity(AdvanceExperienceActivity.class,
                detailIntent(host, AdvanceExperienceActivity.class, "p1")).setup().get();
        exp.etPhone.setText("");
        exp.findViewById(R.id.getCode_btn).performClick();
        assertEquals(exp.getString(R.string.fast_login_please_input_tel), ShadowToast.getTextOfLatestToast());

        server.answer("ADD_PROGRAMS_VOLUNTEER", "{\"retCode\":\"0\",\"retMsg\":\"ok\"}");
        exp.etName.setText("张三");
        exp.etPhone.setText("13800138000");
        shadowOf(android.os.Looper.getMainLooper()).idle();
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
}

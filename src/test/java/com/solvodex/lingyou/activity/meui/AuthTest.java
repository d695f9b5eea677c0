/*
 * Checks the verification screens against the stub server. AuthCheckListActivity reads
 * GET_USER_AUTH, shows each item's state, and enables rows depending on whether a mobile is bound.
 * AuthRealNameActivity, AuthGuideCardActivity and AuthCompanyActivity each upload a certificate
 * picture through /upload/ and post USER_AUTH with their own idType; the guide card ends on
 * AuthStatusActivity. RenZhengActivity, opened with which 2, keeps rejected items locked until
 * 重新提交认证 is pressed and resubmits through USER_AUTHALL. State is shared through MyApplication
 * static fields, so setUp clears them and each test sets mobile or status itself.
 */
package com.solvodex.lingyou.activity.meui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.TestSupport;
import com.solvodex.lingyou.activity.RenZhengActivity;
import com.solvodex.lingyou.activity.meui.wyly.AuthStatusActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.concurrent.Callable;

import stubserver.PlatformServer;

import static com.solvodex.lingyou.TestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 认证：认证列表显示各项状态；实名认证、导游证上传后提交（USER_AUTH）并转到审核状态页；企业认证；选所属公司。 */
@RunWith(RobolectricTestRunner.class)
public class AuthTest {

    /**
     * Created fresh for each test in setUp and used by the helpers below.
     */
    private PlatformServer server;

    @Before
    public void setUp() {
        server = TestSupport.server("u1");
        answers();
        // Static state from an earlier test would otherwise show through in the next one.
        MyApplication.identitystate1 = "";
        MyApplication.guidecard = "";
        MyApplication.companycard = "";
    }

    @After
    public void tearDown() {
        TestSupport.signOut();
    }

    /**
     * Default answers for the picture upload and USER_AUTH; upload() registers them again after
     * each reset.
     */
    private void answers() {
        server.answer("/upload/", "{\"reason\":\"success\",\"result\":\"img/card.jpg\"}");
        server.answer("USER_AUTH", "{\"retCode\":\"0\",\"retMsg\":\"提交成功\"}");
    }

    /**
     * Reads a TextView's text by id.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** 点证件图片，从图库选一张，等上传结束（进度条隐去）。 */
    private void upload(Activity activity, int image, final int progress) throws Exception {
        // Resetting first lets the upload wait below see only this upload's request. The defaults
        // are registered again right after, so any other answer a test needs, such as
        // USER_AUTHALL, must be given after calling this.
        server.reset();
        answers();
        activity.findViewById(image).performClick();
        // The picture click opens a popup, and btn_tuku is its gallery choice.
        TestSupport.clickInPopup(R.id.btn_tuku);
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        // The gallery reply is faked with RESULT_OK and a file Uri of a test JPEG.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(TestSupport.jpeg())));
        TestSupport.waitForRequest(server, "/upload/");
        final View bar = activity.findViewById(progress);
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return bar.getVisibility() == View.GONE;
            }
        });
    }

    /**
     * idType 1 with status 2 is expected as 未通过 on the second row. The first row reads 已认证 because
     * a mobile is set, and the third, which has no entry in the reply, reads 未认证.
     */
    @Test
    public void checkListShowsTheStatesAndOpensRealName() throws Exception {
        MyApplication.mobile = "13800000000";
        server.answer("GET_USER_AUTH", "{\"retCode\":\"0\",\"result\":[{\"idType\":\"1\",\"status\":\"2\"}]}");
        final Activity list = TestSupport.start(AuthCheckListActivity.class, TestSupport.intent(AuthCheckListActivity.class));
        assertEquals("u1", TestSupport.waitForRequest(server, "GET_USER_AUTH").params.get("userId"));
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "未通过".equals(text(list, R.id.authchecklist_v2_state));
            }
        });
        assertEquals("已认证", text(list, R.id.authchecklist_v1_state));
        assertEquals("未认证", text(list, R.id.authchecklist_v3_state));

        list.findViewById(R.id.authchecklist_v2_relative).performClick();
        assertEquals(AuthRealNameActivity.class.getName(),
                shadowOf(list).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    /** 未绑手机时实名、导游两行不可点；绑好手机交回（结果码 23）后重取状态，两行解锁可进。 */
    @Test
    public void rowsUnlockAfterTheMobileIsBound() throws Exception {
        MyApplication.mobile = "";
        server.answer("GET_USER_AUTH", "{\"retCode\":\"0\",\"result\":[{\"idType\":\"1\",\"status\":\"0\",\"userName\":\"王小明\"}]}");
        final Activity list = TestSupport.start(AuthCheckListActivity.class, TestSupport.intent(AuthCheckListActivity.class));
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "已认证".equals(text(list, R.id.authchecklist_v2_state));
            }
        });
        final View realName = list.findViewById(R.id.authchecklist_v2_relative);
        // With no mobile bound the real-name row is disabled, even though its state reads 已认证.
        assertFalse(realName.isEnabled());

        list.findViewById(R.id.authchecklist_v1_relative).performClick();
        ShadowActivity.IntentForResult bind = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(BindMobileActivity.class.getName(), bind.intent.getComponent().getClassName());
        // The reset clears earlier records, so the wait below only sees the refetch that result
        // code 23 brings.
        server.reset();
        server.answer("GET_USER_AUTH", "{\"retCode\":\"0\",\"result\":[{\"idType\":\"1\",\"status\":\"0\",\"userName\":\"王小明\"}]}");
        MyApplication.mobile = "13800000000";
        shadowOf(list).receiveResult(bind.intent, 23, new Intent().putExtra("mobile", "13800000000"));
        TestSupport.waitForRequest(server, "GET_USER_AUTH");
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return realName.isEnabled();
            }
        });
        assertTrue(list.findViewById(R.id.authchecklist_v3_relative).isEnabled());
        realName.performClick();
        assertEquals(AuthRealNameActivity.class.getName(),
                shadowOf(list).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    /** 未认证（status 3）：填姓名、身份证号并上传照片，提交后到导游证页，再选证件、上传、提交，转到审核中状态页。 */
    @Test
    public void realNameAndGuideCardAreSubmittedForReview() throws Exception {
        // An empty auth list leaves the real-name form blank to fill in.
        MyApplication.status = 3;
        server.answer("GET_USER_AUTH", "{\"retCode\":\"0\",\"result\":[]}");
        Activity realName = TestSupport.start(AuthRealNameActivity.class, TestSupport.intent(AuthRealNameActivity.class));
        TestSupport.waitForRequest(server, "GET_USER_AUTH");
        // The picture is uploaded before typing, and the submit carries the path the upload
        // returned as certificateImg.
        upload(realName, R.id.renzheng_identity_front_img, R.id.renzheng_identity_front_progressbar);
        type(realName, R.id.renzheng_realname_edittext, "王小明");
        type(realName, R.id.renzheng_realname_identitycard, "11010519491231002X");
        realName.findViewById(R.id.realname_renzheng_next_btn).performClick();
        PlatformServer.Recorded r = TestSupport.waitForRequest(server, "USER_AUTH");
        // Real-name verification goes out as idType 1.
        assertEquals("1", r.params.get("idType"));
        assertEquals("王小明", r.params.get("userName"));
        assertEquals("img/card.jpg", r.params.get("certificateImg"));
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(realName).peekNextStartedActivity() != null;
            }
        });

        // The intent started by the real-name screen is replayed into the guide-card screen.
        Activity card = TestSupport.start(AuthGuideCardActivity.class, shadowOf(realName).getNextStartedActivity());
        assertEquals("导游认证", text(card, R.id.title));
        card.findViewById(R.id.radio0).performClick();
        type(card, R.id.authguidecard_num, "D-3301-001");
        upload(card, R.id.authguidecard_image, R.id.authguidecard_progress);
        card.findViewById(R.id.authguidecard_commitbtn).performClick();
        r = TestSupport.waitForRequest(server, "USER_AUTH");
        // The guide card goes out as idType 3, with the typed number as idNum.
        assertEquals("3", r.params.get("idType"));
        assertEquals("D-3301-001", r.params.get("idNum"));
        TestSupport.waitFinished(card);
        Intent status = shadowOf(card).getNextStartedActivity();
        assertEquals(AuthStatusActivity.class.getName(), status.getComponent().getClassName());
        Activity shown = TestSupport.start(AuthStatusActivity.class, status);
        assertEquals("领游资料已提交，认证将在3个工作日内完成，感谢您的支持!", text(shown, R.id.authstatus_text));
    }

    /** 实名认证页打开后已关闭，再从认证列表直接进导游证页提交：提交成功后转到审核状态页，不崩溃。 */
    @Test
    public void guideCardFromCheckListIsSubmittedAfterRealNameClosed() throws Exception {
        MyApplication.status = 3;
        server.answer("GET_USER_AUTH", "{\"retCode\":\"0\",\"result\":[]}");
        // The real-name screen is taken through its whole lifecycle and destroyed first, so the
        // guide-card screen must submit and move on without it.
        Robolectric.buildActivity(AuthRealNameActivity.class, TestSupport.intent(AuthRealNameActivity.class))
                .setup().pause().stop().destroy();

        Activity card = TestSupport.start(AuthGuideCardActivity.class, TestSupport.intent(AuthGuideCardActivity.class));
        card.findViewById(R.id.radio0).performClick();
        type(card, R.id.authguidecard_num, "D-3301-001");
        upload(card, R.id.authguidecard_image, R.id.authguidecard_progress);
        card.findViewById(R.id.authguidecard_commitbtn).performClick();
        assertEquals("3", TestSupport.waitForRequest(server, "USER_AUTH").params.get("idType"));
        TestSupport.waitFinished(card);
        assertEquals(AuthStatusActivity.class.getName(),
                shadowOf(card).getNextStartedActivity().getComponent().getClassName());
    }

    /** 从安全中心进入的认证页（"which" 为 2）：身份证正面未通过，点“重新提交认证”解锁，重传正面后提交（USER_AUTHALL）。 */
    @Test
    public void rejectedIdCardIsUploadedAgainFromRenZheng() throws Exception {
        // Cleared so that states from other tests do not show through on this screen.
        MyApplication.identitystate2 = "";
        MyApplication.otherstate = "";
        server.answer("GET_USER_AUTH", "{\"retCode\":\"0\",\"result\":[{\"idType\":\"1\",\"status\":\"2\","
                + "\"idNum\":\"11010519491231002X\",\"userName\":\"王小明\",\"certificateImg2\":\"\"}]}");
        server.answer("USER_AUTHALL", "{\"retCode\":\"0\",\"retMsg\":\"提交成功\"}");
        final Activity renzheng = TestSupport.start(RenZhengActivity.class,
                TestSupport.intent(RenZhengActivity.class).putExtra("which", 2));
        // The button is looked up inside the view pager that holds the pages of RenZhengActivity.
        final TextView commit = (TextView) renzheng.findViewById(R.id.vPager).findViewById(R.id.realname_renzheng_commit_btn);
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "重新提交认证".equals(commit.getText().toString());
            }
        });
        commit.performClick();
        // The first press only unlocks the item and relabels the button; it sends nothing.
        assertEquals("提交认证", commit.getText().toString());
        upload(renzheng, R.id.renzheng_identity_front_img, R.id.renzheng_identity_front_progressbar);
        // upload() reset the server, so USER_AUTHALL is answered again before the second press
        // sends.
        server.answer("USER_AUTHALL", "{\"retCode\":\"0\",\"retMsg\":\"提交成功\"}");
        commit.performClick();
        PlatformServer.Recorded r = TestSupport.waitForRequest(server, "USER_AUTHALL");
        assertEquals("王小明", r.params.get("userName"));
        // The name and id number come from the earlier GET_USER_AUTH reply; they are not typed
        // here.
        assertEquals("11010519491231002X", r.params.get("idNum"));
        TestSupport.waitFinished(renzheng);
    }

    /** 其他证件（类型 4）未通过：点“重新提交认证”、重传证件照后提交，发出的类型仍是 4。 */
    @Test
    public void rejectedOtherCertificateIsResubmittedWithItsType() throws Exception {
        MyApplication.identitystate2 = "";
        MyApplication.otherstate = "";
        // idType 4 with status 2 marks the other certificate as rejected.
        server.answer("GET_USER_AUTH", "{\"retCode\":\"0\",\"result\":[{\"idType\":\"4\",\"status\":\"2\",\"certificateImg2\":\"\"}]}");
        final Activity renzheng = TestSupport.start(RenZhengActivity.class,
                TestSupport.intent(RenZhengActivity.class).putExtra("which", 2));
        final TextView commit = (TextView) renzheng.findViewById(R.id.vPager).findViewById(R.id.othercard_renzheng_commit_btn);
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "重新提交认证".equals(commit.getText().toString());
            }
        });
        commit.performClick();
        upload(renzheng, R.id.renzheng_guidecard_img, R.id.renzheng_guidecard_progressbar);
        server.answer("USER_AUTHALL", "{\"retCode\":\"0\",\"retMsg\":\"提交成功\"}");
        commit.performClick();
        PlatformServer.Recorded r = TestSupport.waitForRequest(server, "USER_AUTHALL");
        // The type read at load, 4, is sent back unchanged together with the new picture.
        assertEquals("4", r.params.get("idType"));
        assertEquals("img/card.jpg", r.params.get("certificateImg"));
    }

    @Test
    public void companyCardIsSubmitted() throws Exception {
        server.answer("GET_USER_AUTH", "{\"retCode\":\"0\",\"result\":[]}");
        Activity company = TestSupport.start(AuthCompanyActivity.class, TestSupport.intent(AuthCompanyActivity.class));
        TestSupport.waitForRequest(server, "GET_USER_AUTH");
        upload(company, R.id.authcompanycard_image, R.id.authcompanycard_progress);
        type(company, R.id.authcompanycard_name, "杭州旅行社");
        type(company, R.id.authcompanycard_add, "杭州西湖区");
        ((TextView) company.findViewById(R.id.authcompanycard_date)).setText("2010-05-01");
        company.findViewById(R.id.authcompanycard_commitbtn).performClick();
        PlatformServer.Recorded r = TestSupport.waitForRequest(server, "USER_AUTH");
        // Company verification goes out as idType 10, with the company name as userName.
        assertEquals("10", r.params.get("idType"));
        assertEquals("杭州旅行社", r.params.get("userName"));
        assertEquals("img/card.jpg", r.params.get("certificateImg"));
        TestSupport.waitFinished(company);
    }

    /** 所属公司：列表画出两行，按名称搜索，点一行保存（USER_MODIFY compId）并交回。 */
    @Test
    public void companyIsSearchedAndChosen() throws Exception {
        server.answer("GET_COMPYLIST", "{\"retCode\":\"0\",\"totalPageNo\":\"1\",\"currentPageNo\":\"1\",\"result\":"
                + "[{\"id\":\"c1\",\"compName\":\"杭州旅行社\"},{\"id\":\"c2\",\"compName\":\"西湖国旅\"}]}");
        server.answer("USER_MODIFY", "{\"retCode\":\"0\",\"retMsg\":\"修改成功\"}");
        Activity activity = TestSupport.start(GetCompanyActivity.class, TestSupport.intent(GetCompanyActivity.class));
        ListView list = (ListView) activity.findViewById(R.id.getcompany_listview);
        TestSupport.waitAdapter(list, 2);
        assertEquals("西湖国旅", ((TextView) TestSupport.row(list, 1).findViewById(R.id.pop_item)).getText().toString());

        // After the reset the search reply holds only 西湖国旅, so the list shrinks to one row.
        server.reset();
        server.answer("GET_COMPYLIST", "{\"retCode\":\"0\",\"totalPageNo\":\"1\",\"currentPageNo\":\"1\",\"result\":"
                + "[{\"id\":\"c2\",\"compName\":\"西湖国旅\"}]}");
        type(activity, R.id.getcompany_search_edittext, "西湖");
        activity.findViewById(R.id.getcompany_searchbtn).performClick();
        assertEquals("西湖", TestSupport.waitForRequest(server, "GET_COMPYLIST").params.get("compName"));
        TestSupport.waitAdapter(list, 1);

        // USER_MODIFY is registered again after the reset.
        server.answer("USER_MODIFY", "{\"retCode\":\"0\",\"retMsg\":\"修改成功\"}");
        // Row 0 is now 西湖国旅: its id c2 is saved as compId, and its name is handed back under
        // company.
        list.performItemClick(TestSupport.row(list, 0), 0, 0);
        assertEquals("c2", TestSupport.waitForRequest(server, "USER_MODIFY").params.get("compId"));
        TestSupport.waitFinished(activity);
        assertEquals("西湖国旅", shadowOf(activity).getResultIntent().getStringExtra("company"));
    }
}

/*
 * Tests settings screens for a signed-in user, run against a PlatformServer that setUp prepares
 * for user 42. They cover changing the password, where the request is posted only when both new
 * passwords match; feedback, where blank text is refused; and a nickname edited on a separate
 * screen and saved with USER_MODIFY. Each successful flow ends with the screen finishing.
 */
package com.solvodex.lingyou.activity;

import android.content.Intent;

import com.solvodex.lingyou.R;
import com.solvodex.lingyou.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.PlatformServer;

import static com.solvodex.lingyou.TestSupport.intent;
import static com.solvodex.lingyou.TestSupport.start;
import static com.solvodex.lingyou.TestSupport.type;
import static com.solvodex.lingyou.TestSupport.waitFinished;
import static com.solvodex.lingyou.TestSupport.waitForRequest;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** 已登录用户的设置：改密码、意见反馈、昵称。 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * A fresh server handle is set up before each test.
     */
    private PlatformServer server;

    @Before
    public void setUp() {
        server = TestSupport.server("42");
    }

    /** 设置里的“修改密码”：两次新密码一致才发 USER_MODIFYPWD。 */
    @Test
    public void changePasswordNeedsMatchingConfirmation() throws Exception {
        server.answer("USER_MODIFYPWD", "{\"retCode\":\"0\",\"retMsg\":\"ok\"}");
        UpdatePwdActivity a = start(UpdatePwdActivity.class, intent(UpdatePwdActivity.class));
        type(a, R.id.tv_old_pwd, "oldpass");
        type(a, R.id.tv_new_pwd, "newpass1");
        type(a, R.id.tv_confirm_pwd, "newpass2");
        a.findViewById(R.id.submit_btn).performClick();
        // With a mismatched confirmation, no request is recorded.
        assertNull(server.last("USER_MODIFYPWD"));

        // Only the confirmation is corrected; the other fields keep their values.
        type(a, R.id.tv_confirm_pwd, "newpass1");
        a.findViewById(R.id.submit_btn).performClick();
        PlatformServer.Recorded r = waitForRequest(server, "USER_MODIFYPWD");
        // 新旧密码放在 POST 正文里，不进 URL
        assertEquals("POST", r.method);
        // userId comes from the login stored by server("42"), not from the screen.
        assertEquals("42", r.params.get("userId"));
        assertEquals("oldpass", r.params.get("oldPwd"));
        assertEquals("newpass1", r.params.get("newPwd"));
        waitFinished(a);
    }

    /** 设置里的意见反馈：空内容被拒，有内容就发出。 */
    @Test
    public void feedbackRefusesEmptyText() throws Exception {
        server.answer("ADD_SUGGEST", "{\"retCode\":\"0\",\"retMsg\":\"ok\"}");
        AdviceFeedbackActivity a = start(AdviceFeedbackActivity.class, intent(AdviceFeedbackActivity.class));
        // Text of only spaces counts as empty.
        type(a, R.id.et_advice, "   ");
        a.findViewById(R.id.commit_btn).performClick();
        assertEquals("反馈意见不能为空", ShadowToast.getTextOfLatestToast());
        assertNull(server.last("ADD_SUGGEST"));

        type(a, R.id.et_advice, "more guides please");
        a.findViewById(R.id.commit_btn).performClick();
        assertEquals("more guides please", waitForRequest(server, "ADD_SUGGEST").params.get("content"));
        waitFinished(a);
    }

    /** 设置里的个人资料：在单行编辑页改的昵称由 USER_MODIFY 保存。 */
    @Test
    public void myInfoSavesNewNickname() throws Exception {
        // The profile answer fills the info screen before any edit.
        server.answer("GET_USERINFO", "{\"retCode\":\"0\",\"result\":{\"userName\":\"old\",\"sex\":\"0\",\"mobile\":\"13800138000\"}}");
        server.answer("USER_MODIFY", "{\"retCode\":\"0\",\"retMsg\":\"ok\"}");
        UserInforActivity info = start(UserInforActivity.class, intent(UserInforActivity.class));
        // Waiting for the load keeps the later save from running before the screen holds the
        // profile.
        waitForRequest(server, "GET_USERINFO");
        info.findViewById(R.id.nickNameLayout).performClick();
        Intent edit = shadowOf(info).getNextStartedActivityForResult().intent;
        // paramType decides which field the single-line editor edits.
        assertEquals("nickName", edit.getStringExtra("paramType"));

        RealNameActivity editor = start(RealNameActivity.class, edit);
        type(editor, R.id.et_realName, "旅行者");
        editor.findViewById(R.id.save_btn).performClick();
        // The editor reports success with result code 1.
        assertEquals(1, shadowOf(editor).getResultCode());
        // Handing the editor's result back to the info screen plays the part of the activity stack
        // that Robolectric does not run.
        shadowOf(info).receiveResult(edit, 1, shadowOf(editor).getResultIntent());

        info.findViewById(R.id.submit_btn).performClick();
        PlatformServer.Recorded r = waitForRequest(server, "USER_MODIFY");
        // The edited nickname is sent as userName, and id is the signed-in user.
        assertEquals("旅行者", r.params.get("userName"));
        assertEquals("42", r.params.get("id"));
        waitFinished(info);
    }
}

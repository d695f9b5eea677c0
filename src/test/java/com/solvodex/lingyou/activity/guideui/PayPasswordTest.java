/*
 * Robolectric tests of the withdrawal-password flows against a stub server. next() types a
 * password, presses next, and returns the intent of the page that opened, or null when the input
 * is rejected. Each page is started by hand from the previous page's intent. The change flow goes
 * old password, new password, confirmation, then USER_MODIFYPAYPWD; the set flow checks the
 * confirmation against the password extra, then sends USER_RESETPAYPWD. Both flows must POST and
 * close their last page.
 */
package com.solvodex.lingyou.activity.guideui;

import android.app.Activity;
import android.content.Intent;

import com.solvodex.lingyou.R;
import com.solvodex.lingyou.TestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.PlatformServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** 修改提现密码：旧密码 → 新密码 → 再输一次，提交修改。 */
@RunWith(RobolectricTestRunner.class)
public class PayPasswordTest {

    @After
    public void tearDown() {
        TestSupport.signOut();
    }

    /**
     * getNextStartedActivity consumes the recorded intent, so each call only sees a page started
     * by this press.
     */
    private static Intent next(Activity a, String password) {
        TestSupport.type(a, R.id.edit_psd, password);
        a.findViewById(R.id.btn_next).performClick();
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void changingThePasswordSendsTheOldAndTheNewOne() throws Exception {
        PlatformServer server = TestSupport.server("u1");
        server.answer("USER_MODIFYPAYPWD", "{\"retCode\":\"0\",\"retMsg\":\"修改成功\"}");
        Activity modify = TestSupport.start(ModifyPasswordActivity.class, TestSupport.intent(ModifyPasswordActivity.class));
        modify.findViewById(R.id.layout_modify).performClick();
        // The modify entry opens the next page with type "1".
        assertEquals("1", shadowOf(modify).getNextStartedActivity().getStringExtra("type"));

        Activity old = TestSupport.start(SetPassword1Activity.class, TestSupport.intent(SetPassword1Activity.class));
        // A three-digit password opens nothing and toasts the six-digit rule.
        assertNull(next(old, "123"));
        assertEquals("支付密码必须是6位数字", ShadowToast.getTextOfLatestToast());
        Activity fresh = TestSupport.start(SetPassword3Activity.class, next(old, "111111"));
        Activity again = TestSupport.start(SetPassword4Activity.class, next(fresh, "222222"));
        // The return value of this mismatching confirmation is not checked; only the toast is.
        next(again, "333333");
        assertEquals("前后两次密码不一致", ShadowToast.getTextOfLatestToast());
        // The matching confirmation sends the old and new passwords together.
        next(again, "222222");
        PlatformServer.Recorded r = TestSupport.waitForRequest(server, "USER_MODIFYPAYPWD");
        assertEquals("111111", r.params.get("oldPwd"));
        assertEquals("222222", r.params.get("newPwd"));
        // 新旧密码在请求正文里，不在网址的查询串里
        assertEquals("POST", r.method);
        TestSupport.waitFinished(again);
    }

    /** 设置提现密码：再输一次确认后，新密码以 POST 提交，成功后页面关闭。 */
    @Test
    public void confirmingTheNewPasswordPostsIt() throws Exception {
        PlatformServer server = TestSupport.server("u1");
        server.answer("USER_RESETPAYPWD", "{\"retCode\":\"0\",\"retMsg\":\"设置成功\"}");
        // The password extra holds the first entry. 654321 mismatches and only toasts, while
        // 123456 matches and is posted as newPwd.
        Activity confirm = TestSupport.start(SetPassword2Activity.class,
                TestSupport.intent(SetPassword2Activity.class).putExtra("password", "123456"));
        next(confirm, "654321");
        assertEquals("前后两次密码不一致", ShadowToast.getTextOfLatestToast());
        next(confirm, "123456");
        PlatformServer.Recorded r = TestSupport.waitForRequest(server, "USER_RESETPAYPWD");
        assertEquals("123456", r.params.get("newPwd"));
        assertEquals("POST", r.method);
        TestSupport.waitFinished(confirm);
    }
}

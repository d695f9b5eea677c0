package com.solvodex.lingyou.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.TestSupport;
import com.solvodex.lingyou.activity.guideui.SetPasswordActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import stubserver.PlatformServer;

import static com.solvodex.lingyou.TestSupport.type;
import static com.solvodex.lingyou.TestSupport.waitFinished;
import static com.solvodex.lingyou.TestSupport.waitFor;
import static com.solvodex.lingyou.TestSupport.waitForRequest;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * activity 包里的账号页面：短信验证码由服务器生成和校验（页面只把输入的验证码随请求发出），
 * 密码用 POST 发送，绑定微信的广播只收持有签名权限的发送方。
 */
@RunWith(RobolectricTestRunner.class)
public class AccountSecurityTest {

    @After
    public void tearDown() {
        TestSupport.signOut();
    }

    /** 修改登录密码：USER_MODIFYPWD 用 POST。 */
    @Test
    public void changingThePasswordPostsIt() throws Exception {
        PlatformServer server = TestSupport.server("u1");
        server.answer("USER_MODIFYPWD", "{\"retCode\":\"0\",\"retMsg\":\"修改成功\"}");
        Activity a = TestSupport.start(AlertPswActivity.class, TestSupport.intent(AlertPswActivity.class));
        type(a, R.id.alert_psw_oldpsw, "old123");
        type(a, R.id.alert_psw_psw, "new12345");
        type(a, R.id.alert_psw_repsw, "new12345");
        a.findViewById(R.id.alert_psw_commmitbtn).performClick();
        PlatformServer.Recorded r = waitForRequest(server, "USER_MODIFYPWD");
        assertEquals("POST", r.method);
        assertEquals("old123", r.params.get("oldPwd"));
        assertEquals("new12345", r.params.get("newPwd"));
        waitFinished(a);
    }
}

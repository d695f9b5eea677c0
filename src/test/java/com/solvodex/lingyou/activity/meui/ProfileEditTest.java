package com.solvodex.lingyou.activity.meui;

import android.app.Activity;
import android.widget.EditText;

import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import stubserver.PlatformServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The "me" screens that edit one profile field and save it with USER_MODIFY. */
@RunWith(RobolectricTestRunner.class)
public class ProfileEditTest {

    @Test
    public void nicknameIsSavedAndHandedBack() throws Exception {
        PlatformServer server = TestSupport.server("u1");
        server.answer("USER_MODIFY", "{\"retCode\":\"0\",\"retMsg\":\"修改成功\"}");
        MyApplication.userName = "old";
        final Activity activity = Robolectric.buildActivity(AlertNickNameActivity.class).setup().get();
        assertEquals("old", ((EditText) activity.findViewById(R.id.alert_nickname_edit)).getText().toString());

        ((EditText) activity.findViewById(R.id.alert_nickname_edit)).setText("  小明 ");
        activity.findViewById(R.id.rightbtn).performClick();

        PlatformServer.Recorded r = TestSupport.waitForRequest(server, "USER_MODIFY");
        assertEquals("u1", r.params.get("id"));
        assertEquals("小明", r.params.get("userName"));
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        });
        assertEquals(2, shadowOf(activity).getResultCode());
        assertEquals("小明", shadowOf(activity).getResultIntent().getStringExtra("nickname"));
        assertEquals("小明", MyApplication.userName);
    }

    @Test
    public void priceIsShownInYuanAndSavedInCents() throws Exception {
        PlatformServer server = TestSupport.server("u1");
        server.answer("USER_MODIFY", "{\"retCode\":\"0\",\"retMsg\":\"修改成功\"}");
        MyApplication.price = "8850";
        final Activity activity = Robolectric.buildActivity(AlertPriceActivity.class).setup().get();
        EditText edit = (EditText) activity.findViewById(R.id.alert_price_edit);
        assertEquals("88", edit.getText().toString());

        edit.setText("120");
        activity.findViewById(R.id.rightbtn).performClick();

        assertEquals("12000", TestSupport.waitForRequest(server, "USER_MODIFY").params.get("price"));
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        });
        assertEquals(35, shadowOf(activity).getResultCode());
        assertEquals("12000", MyApplication.price);
        assertEquals("12000", activity.getSharedPreferences("USER_MESSAGE", 0).getString("price", ""));
    }

    @Test
    public void emptyOrTooLongNicknameIsNotSent() throws Exception {
        PlatformServer server = TestSupport.server("u1");
        Activity activity = Robolectric.buildActivity(AlertNickNameActivity.class).setup().get();
        EditText edit = (EditText) activity.findViewById(R.id.alert_nickname_edit);

        edit.setText("   ");
        activity.findViewById(R.id.rightbtn).performClick();
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());

        // 11 Chinese characters are 33 bytes, over the 30-byte limit.
        edit.setText("一二三四五六七八九十一");
        activity.findViewById(R.id.rightbtn).performClick();
        assertEquals("昵称不能超过10个汉字或二十个英文字符", ShadowToast.getTextOfLatestToast());

        Thread.sleep(200);
        assertNull(server.last("USER_MODIFY"));
        assertTrue(!activity.isFinishing());
    }
}

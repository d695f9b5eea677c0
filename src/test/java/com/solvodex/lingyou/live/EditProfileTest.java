/*
 * Checks EditNickActivity, which is opened with the current nickname in the USER_NAME extra. The
 * edit field must start with that name. A changed name is sent to saveUserInfo trimmed, and the
 * screen then finishes. A name of only spaces sends nothing. Each test builds a fresh stub server
 * in setUp before opening the screen.
 */
package com.solvodex.lingyou.live;

import android.content.Intent;
import android.widget.EditText;

import com.solvodex.lingyou.R;
import com.solvodex.lingyou.TestSupport;
import com.solvodex.lingyou.live.common.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

import stubserver.PlatformServer;

import static com.solvodex.lingyou.TestSupport.waitFor;
import static com.solvodex.lingyou.TestSupport.waitForRequest;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** 编辑资料：昵称交给 saveUserInfo，空昵称被拒绝 */
@RunWith(RobolectricTestRunner.class)
public class EditProfileTest {

    private PlatformServer server;

    @Before
    public void setUp() {
        server = TestSupport.server();
    }

    /**
     * Runs the activity through setup() with "old nick" prefilled, the value the first test reads
     * back from the field.
     */
    private EditNickActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditNickActivity.class)
                .putExtra(Constants.Intent.USER_NAME, "old nick");
        return Robolectric.buildActivity(EditNickActivity.class, intent).setup().get();
    }

    @Test
    public void savesTheNewNickname() throws Exception {
        server.answer("/app/1/saveUserInfo", "{\"c\":1,\"m\":\"\",\"d\":\"\"}");
        final EditNickActivity a = open();
        EditText nick = (EditText) a.findViewById(R.id.nick_name_et);
        assertEquals("old nick", nick.getText().toString());
        // Spaces on both sides are typed on purpose. The expected nick param "new nick" shows the
        // screen trims the text before sending.
        nick.setText(" new nick ");
        a.findViewById(R.id.logint_goregiter_tv).performClick();
        assertEquals("new nick", waitForRequest(server, "/app/1/saveUserInfo").params.get("nick"));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return a.isFinishing();
            }
        });
    }

    @Test
    public void emptyNicknameIsNotSent() throws Exception {
        EditNickActivity a = open();
        ((EditText) a.findViewById(R.id.nick_name_et)).setText("   ");
        a.findViewById(R.id.logint_goregiter_tv).performClick();
        // A check that nothing is sent has no request to wait for. The test sleeps 300 ms and
        // drains the main looper so that any request would have been recorded before asserting
        // none was.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertNull(server.last("/app/1/saveUserInfo"));
    }
}

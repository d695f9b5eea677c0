/*
 * Drives the profit screen against answers registered on the test server. setUp registers the
 * income reply, and open() builds the activity and waits until both balance fields are filled.
 * Each test first picks how the bind-mobile and bind-wechat checks answer, then taps the withdraw
 * link. Those answers decide whether the flow stops at phone binding or goes on to the amount
 * dialog, whose typed value must reach the applycash request before the success screen opens.
 */
package com.solvodex.lingyou.live;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.solvodex.lingyou.R;
import com.solvodex.lingyou.TestSupport;
import com.solvodex.lingyou.live.dialog.HnPriavteNumberDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import stubserver.PlatformServer;

import static com.solvodex.lingyou.TestSupport.waitFor;
import static com.solvodex.lingyou.TestSupport.waitForRequest;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * 收益和提现：显示收益；提现先要求绑定手机，手机和微信都绑定后按输入的金额申请并打开成功页
 */
@RunWith(RobolectricTestRunner.class)
public class ProfitTest {

    private PlatformServer server;

    @Before
    public void setUp() {
        server = TestSupport.server();
        // Registered before any activity is built, because open() waits on the money field this
        // reply fills. The values 800 and 80 differ, so the two text views cannot be mixed up
        // without an assertion failing.
        server.answer("/app/1/income", "{\"c\":1,\"m\":\"\",\"d\":{\"dot\":800,\"money\":80,\"numdesc\":\"\",\"ratedesc\":\"\"}}");
    }

    /**
     * Returns only after the income reply has filled both fields, so later clicks act on a loaded
     * screen.
     */
    private MyProfitActivity open() throws Exception {
        final MyProfitActivity a = Robolectric.buildActivity(MyProfitActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyProfitActivity.class)).setup().get();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Polled rather than asserted at once, because the income reply is applied after
                // the activity finishes setup.
                return "80".equals(((TextView) a.findViewById(R.id.incom_money_tv)).getText().toString());
            }
        });
        assertEquals("800", ((TextView) a.findViewById(R.id.income_vdot_tv)).getText().toString());
        return a;
    }

    private String nextScreen(final MyProfitActivity a) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // peek leaves the intent queued, so the getNextStartedActivity call below can
                // still take it.
                return shadowOf(a).peekNextStartedActivity() != null;
            }
        });
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void withdrawWithoutPhoneOpensBindPhone() throws Exception {
        // With isbind false the withdraw tap must open phone binding; no wechat answer is
        // registered for this test.
        server.answer("/app/1/isBindMobile", "{\"c\":1,\"m\":\"\",\"d\":{\"isbind\":false}}");
        MyProfitActivity a = open();
        a.findViewById(R.id.reflect_money_tv).performClick();
        assertEquals(BindPhoneActivity.class.getName(), nextScreen(a));
    }

    @Test
    public void withdrawAppliesForTheEnteredAmount() throws Exception {
        server.answer("/app/1/isBindMobile", "{\"c\":1,\"m\":\"\",\"d\":{\"isbind\":true}}");
        server.answer("/app/1/isBindWechat", "{\"c\":1,\"m\":\"\",\"d\":{\"isBindWechat\":true}}");
        server.answer("/app/1/applycash", "{\"c\":1,\"m\":\"\",\"d\":{}}");
        final MyProfitActivity a = open();
        a.findViewById(R.id.reflect_money_tv).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The amount dialog is a fragment tagged "bind_number". Waiting for the tag avoids
                // reading a dialog that is not yet attached.
                return a.getSupportFragmentManager().findFragmentByTag("bind_number") != null;
            }
        });
        Dialog dialog = ((HnPriavteNumberDialog) a.getSupportFragmentManager().findFragmentByTag("bind_number")).getDialog();
        ((EditText) dialog.findViewById(R.id.et_input_dot)).setText("50");
        dialog.findViewById(R.id.konw_btn).performClick();
        // The typed "50" must arrive unchanged as the dot parameter of applycash.
        assertEquals("50", waitForRequest(server, "/app/1/applycash").params.get("dot"));
        assertEquals(GetCashSuccessActivity.class.getName(), nextScreen(a));
    }
}

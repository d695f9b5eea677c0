/*
 * The first test builds a StopLive from JSON and passes it as the "stoplive" extra. It checks the
 * audience and coin fields, then taps home and checks the last broadcast and that the activity
 * finishes. The second shows an HnExitDialogView, recreates the host activity, and checks that the
 * restored dialog still dismisses on confirm.
 */
package com.solvodex.lingyou.live;

import android.content.Intent;
import android.widget.TextView;

import com.google.gson.Gson;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.live.model.StopLive;
import com.solvodex.lingyou.live.widget.HnExitDialogView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 直播结束后的总结：观众和收益来自 extra "stoplive"；返回首页 */
@RunWith(RobolectricTestRunner.class)
public class StopLiveTest {

    @Test
    public void showsSummaryAndReturnsToLiveHome() {
        // Gson fills count 12 and dot 3.5, which must appear as "12" and "3.5".
        StopLive stop = new Gson().fromJson("{\"count\":12,\"dot\":3.5}", StopLive.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StopLiveActivity.class).putExtra("stoplive", stop);
        StopLiveActivity a = Robolectric.buildActivity(StopLiveActivity.class, intent).setup().get();
        assertEquals("12", ((TextView) a.findViewById(R.id.audience_num)).getText().toString());
        assertEquals("3.5", ((TextView) a.findViewById(R.id.get_coin_num)).getText().toString());

        a.findViewById(R.id.to_homepage).performClick();
        // Only the most recent broadcast is checked, so broadcasts sent earlier do not affect the
        // assertion.
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        assertEquals("jumpLiveFragment", sent.get(sent.size() - 1).getAction());
        assertTrue(a.isFinishing());
    }

    @Test
    public void exitDialogRestoredAfterRotationClosesOnConfirm() {
        // EditNickActivity is used here only as a host with a support fragment manager.
        ActivityController<EditNickActivity> c = Robolectric.buildActivity(EditNickActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EditNickActivity.class)).setup();
        new HnExitDialogView(c.get(), "anchor").show(c.get().getSupportFragmentManager(), "exitDialogView");
        // Running pending transactions attaches the dialog before recreate, so it is part of the
        // saved state.
        c.get().getSupportFragmentManager().executePendingTransactions();
        // 旋转后系统用空构造重建对话框，再点确定
        c.recreate();
        // The restored instance is found by the same tag that was passed to show.
        HnExitDialogView restored = (HnExitDialogView) c.get().getSupportFragmentManager().findFragmentByTag("exitDialogView");
        restored.getDialog().findViewById(R.id.px_dialog_ok).performClick();
        // The dismissal is committed before checking that the tag is gone.
        c.get().getSupportFragmentManager().executePendingTransactions();
        assertNull(c.get().getSupportFragmentManager().findFragmentByTag("exitDialogView"));
    }
}

/*
 * Two hint screens are chained. Clicking continue on the first starts the second and finishes the
 * first. The test then builds the second from the started intent and checks that its button
 * finishes it.
 */
package com.solvodex.lingyou.activity;

import android.content.Intent;

import com.solvodex.lingyou.R;
import com.solvodex.lingyou.activity.hint.HintDialog1Activity;
import com.solvodex.lingyou.activity.hint.HintDialog2Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 提示页：第一页点“继续”换成第二页，第二页点“知道了”关闭。 */
@RunWith(RobolectricTestRunner.class)
public class HintDialogTest {

    @Test
    public void firstHintLeadsToSecond() {
        HintDialog1Activity first = Robolectric.buildActivity(HintDialog1Activity.class,
                new Intent(RuntimeEnvironment.getApplication(), HintDialog1Activity.class)).setup().get();
        first.findViewById(R.id.continueimg).performClick();
        Intent next = shadowOf(first).getNextStartedActivity();
        assertEquals(HintDialog2Activity.class.getName(), next.getComponent().getClassName());
        // isFinishing is true right after the click, so the first hint closes itself in the same
        // click handler that starts the second.
        assertTrue(first.isFinishing());

        // The second hint is built from the intent the first one started, so it gets whatever
        // extras the first one passed.
        HintDialog2Activity second = Robolectric.buildActivity(HintDialog2Activity.class, next).setup().get();
        second.findViewById(R.id.knowbtn).performClick();
        assertTrue(second.isFinishing());
    }
}

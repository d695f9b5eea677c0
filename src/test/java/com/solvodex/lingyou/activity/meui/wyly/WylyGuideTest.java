/*
 * Walks the three vertical pages of WylyGuideActivity. A click on the first page's image and a
 * call to the activity's clickBack2 each move the pager forward one page. clickBack3 starts
 * WylyAgreementActivity and finishes the guide.
 */
package com.solvodex.lingyou.activity.meui.wyly;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.solvodex.lingyou.R;
import com.solvodex.lingyou.activity.meui.wyly.view.VerticalViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** 认证前的“我要领游”引导：点每页翻到下一页，最后一页打开用户协议。 */
@RunWith(RobolectricTestRunner.class)
public class WylyGuideTest {

    @Test
    public void pagesLeadToTheAgreement() {
        Activity activity = Robolectric.buildActivity(WylyGuideActivity.class).setup().get();
        VerticalViewPager pager = (VerticalViewPager) activity.findViewById(R.id.wyly_viewpager);
        assertEquals(3, pager.getAdapter().getCount());

        // findViewById on the pager returns the first wyly_guide_img in its view tree, which is
        // the image on page 0.
        pager.findViewById(R.id.wyly_guide_img).performClick();
        // The page change is posted to the main looper, so the looper is drained before the
        // current item is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, pager.getCurrentItem());

        ((WylyGuideActivity) activity).clickBack2();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, pager.getCurrentItem());

        ((WylyGuideActivity) activity).clickBack3();
        Intent agreement = shadowOf(activity).getNextStartedActivity();
        assertEquals(WylyAgreementActivity.class.getName(), agreement.getComponent().getClassName());
        assertEquals(true, activity.isFinishing());
    }
}
